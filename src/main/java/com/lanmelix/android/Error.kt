/*
 * Sealed base for failure types; each holds an event id and a description, both defaulting to
 * "Unknown".
 */
package com.lanmelix.android

sealed class Error(val eventId: String = "Unknown", val description: String = "Unknown")
