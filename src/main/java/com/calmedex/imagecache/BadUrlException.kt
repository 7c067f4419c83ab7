/*
 * Coded error under BAD_URL whose message embeds the rejected URL string.
 */
package com.calmedex.imagecache

import expo.modules.kotlin.exception.CodedException

class BadUrlException(url: String): CodedException(code = "BAD_URL", message = "Invalid URL: $url", cause = null)
