/*
 * Failure case for an inactive subscription; the event id and description go to Error.
 */
package com.lanmelix.android

internal class SubscriptionNotActive(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
