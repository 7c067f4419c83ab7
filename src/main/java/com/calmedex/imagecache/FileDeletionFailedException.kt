/*
 * Coded error under FILE_DELETION_FAILED whose message names the path that could not be removed.
 */
package com.calmedex.imagecache

import expo.modules.kotlin.exception.CodedException

class FileDeletionFailedException(path: String) : CodedException(code = "FILE_DELETION_FAILED", message = "Could not delete file at path: $path", cause = null)
