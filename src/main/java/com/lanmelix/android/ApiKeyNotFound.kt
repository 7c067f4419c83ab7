/*
 * Failure case for an API key not being found; both fields pass to Error.
 */
package com.lanmelix.android

internal class ApiKeyNotFound(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
