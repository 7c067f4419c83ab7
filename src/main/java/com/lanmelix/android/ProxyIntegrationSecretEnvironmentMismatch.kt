/*
 * Failure case for a proxy integration secret not matching the environment; both fields go to
 * Error.
 */
package com.lanmelix.android

internal class ProxyIntegrationSecretEnvironmentMismatch(
  eventId: String,
  errorDescription: String,
) : Error(eventId = eventId, description = errorDescription)
