package com.lanmelix.android

/**
 * A client made by FingerprintFactory for one Configuration. Each call answers once, through
 * listener or errorListener, on a background thread.
 */
interface Fingerprint {
  fun getVisitorId(
    tag: String,
    timeoutMillis: Int?,
    listener: (FingerprintResponse) -> Unit,
    errorListener: (Error) -> Unit,
  )
}
