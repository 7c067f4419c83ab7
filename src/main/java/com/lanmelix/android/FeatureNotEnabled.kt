/*
 * Failure case for a feature not being enabled, forwarding both fields to Error.
 */
package com.lanmelix.android

internal class FeatureNotEnabled(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
