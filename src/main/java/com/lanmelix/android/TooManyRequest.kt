/*
 * Failure case for too many requests; the event id and description pass to Error.
 */
package com.lanmelix.android

internal class TooManyRequest(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
