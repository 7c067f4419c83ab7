/*
 * Coded error under BAD_SERVER_RESPONSE whose message carries the HTTP status code.
 */
package com.calmedex.imagecache

import expo.modules.kotlin.exception.CodedException

class BadServerResponseException(code: Int) : CodedException(code = "BAD_SERVER_RESPONSE", message = "Bad server response, status code: $code", cause = null)
