/*
 * Failure case for a subscription not being found, forwarding both fields unchanged.
 */
package com.lanmelix.android

internal class SubscriptionNotFound(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
