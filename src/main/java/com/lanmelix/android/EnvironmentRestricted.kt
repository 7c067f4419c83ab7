/*
 * Failure case for a restricted environment; the event id and description pass unchanged to Error.
 */
package com.lanmelix.android

internal class EnvironmentRestricted(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
