/*
 * Fallback failure whose event id and description both default to "Unknown" when omitted.
 */
package com.lanmelix.android

internal class UnknownError(
  eventId: String = "Unknown",
  errorDescription: String = "Unknown",
) : Error(eventId = eventId, description = errorDescription)
