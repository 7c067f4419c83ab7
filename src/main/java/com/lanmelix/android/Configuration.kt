package com.lanmelix.android

/**
 * What a client identifies with: the public API key, the region whose endpoint it posts to, and the
 * integrations (name, version) it reports. The endpoint is a setting: the system property
 * "fingerprint.endpoint.REGION", else "fingerprint.endpoint".
 */
class Configuration(
  val apiKey: String,
  val region: String,
  val integrationInfo: List<Pair<String, String>> = emptyList(),
) {
  val endpointUrl: String = System.getProperty("fingerprint.endpoint.$region") ?: System.getProperty("fingerprint.endpoint").orEmpty()
}
