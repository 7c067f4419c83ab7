/*
 * File-private coded error under FILE_SAVING_FAILED whose message names the path that could not be
 * written.
 */
package com.calmedex.imagecache

import expo.modules.kotlin.exception.CodedException

private class FileSavingFailedException(path: String) : CodedException(code = "FILE_SAVING_FAILED", message = "Could not save file at path: $path", cause = null)
