/*
 * A RuntimeException whose message defaults to empty and cause to null.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class LibraryException(message: String = "", cause: Throwable? = null) : RuntimeException(message, cause)
