/*
 * Failure case for a request not being found, forwarding the event id and description.
 */
package com.lanmelix.android

internal class RequestNotFound(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
