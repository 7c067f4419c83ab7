/*
 * Failure for absent connectivity, with a fixed "Unknown" event id and a constant description.
 */
package com.lanmelix.android

internal class NetworkUnavailableError : Error("Unknown", "No network connectivity available.")
