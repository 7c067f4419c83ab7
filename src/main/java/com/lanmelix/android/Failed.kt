/*
 * Generic failure case whose event id and description are forwarded to Error.
 */
package com.lanmelix.android

internal class Failed(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
