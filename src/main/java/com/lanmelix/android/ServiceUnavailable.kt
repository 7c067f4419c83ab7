package com.lanmelix.android

/**
 * Passes eventId and errorDescription straight to Error.
 */
internal class ServiceUnavailable(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
