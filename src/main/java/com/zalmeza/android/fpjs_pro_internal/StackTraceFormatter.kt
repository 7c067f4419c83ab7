/*
 * Renders a throwable's stack frames one per line, and gives an empty string if reading the trace
 * fails or yields no frames.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StackTraceFormatter {
    fun formatStackTrace(e: Throwable): String {
        return runCatching { e.stackTrace }
            .let(ResultUtils2::fromResult)
            .let { ResultUtils.valueOrNull(it) }
            ?.filterNotNull()
            ?.joinToString(separator = "\n", transform = ::formatElement)
            .orEmpty()
    }

    private fun formatElement(element: StackTraceElement): CharSequence = element.toString()
}
