package io.norvomex.sdk

/**
 * Why getHeaders has no headers: 1 not ready, 2 the URL is not protected, 3 an error.
 */
class RequestHeaderReason(val reason: Int) {
  override fun toString(): String =
    when (reason) {
      1 -> "NOT_READY"
      2 -> "NOT_PROTECTED"
      3 -> "ERROR"
      else -> "UNKNOWN"
    } + " ($reason)"
}
