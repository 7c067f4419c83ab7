/*
 * Failure case for a required secret API key; the event id and description go to Error.
 */
package com.lanmelix.android

internal class SecretApiKeyRequired(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
