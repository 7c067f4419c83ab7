/*
 * Failure case for a missing module; the event id and description go to Error.
 */
package com.lanmelix.android

internal class MissingModule(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
