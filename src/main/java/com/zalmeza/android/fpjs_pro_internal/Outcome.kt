/*
 * Sealed base of Success and Failure, which the mappers branch on.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class Outcome<out T, out E>
