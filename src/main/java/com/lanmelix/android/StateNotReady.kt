/*
 * Failure case for state not being ready, forwarding both fields to Error.
 */
package com.lanmelix.android

internal class StateNotReady(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
