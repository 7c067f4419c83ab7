package com.calmedex.imagecache

import expo.modules.kotlin.exception.CodedException

/**
 * File-private coded error using OLD_CACHE_DIRECTORY_NOT_FOUND as both its code and message.
 */
private class OldCacheDirectoryNotFoundException : CodedException(
  code = "OLD_CACHE_DIRECTORY_NOT_FOUND",
  message = "OLD_CACHE_DIRECTORY_NOT_FOUND",
  cause = null
)
