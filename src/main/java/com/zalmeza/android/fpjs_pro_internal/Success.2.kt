package com.zalmeza.android.fpjs_pro_internal

/**
 * The error side is Nothing, so it fits any Outcome with this value type.
 */
internal class Success<out T>(val value: T): Outcome<T, Nothing>()
