package io.norvomex.sdk

/**
 * Receives the protection headers that getHeaders asks for, or why there are none.
 */
interface HeadersCallback {
  fun onSuccess(headers: Map<String, String>)

  fun onFailure(reason: RequestHeaderReason)
}
