package com.calmedex.mobile.playerv3.pal

import expo.modules.kotlin.exception.CodedException

/**
 * Rejects the nonce promise when the PAL nonce can't be loaded, wrapping the SDK's error with a
 * readable message.
 */
class PalNonceException(message: String?, cause: Throwable? = null) :
  CodedException("Failed to generate the PAL nonce: ${message ?: "unknown cause"}", cause)
