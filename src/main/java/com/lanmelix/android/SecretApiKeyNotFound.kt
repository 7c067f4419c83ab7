/*
 * Failure case for a secret API key not being found; both fields are forwarded to Error.
 */
package com.lanmelix.android

internal class SecretApiKeyNotFound(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
