package com.zalmeza.android.fpjs_pro_internal

/**
 * Mappings for [Attempt] -> [Outcome] objects
 */
internal object MapResultFactory {
    private val tag: String = SignalKey.KernelHolder.key()

    @JvmStatic
    fun toOutcome(
        result: Attempt<Map<String, Array<Long>>>
    ): Outcome<Map<String, Array<Long>>> {
        return when (result) {
            is Success -> {
                Outcome.Loaded(tag, result.value)
            }
            is Failure -> {
                // A LibraryException thrown directly or wrapped once as the cause gives
                // UnspecifiedError. Deeper nesting or any other exception gives Unknown.
                val errorType = if (result.exception is LibraryException || result.exception.cause is LibraryException) {
                    ErrorCodes.ErrorType.UnspecifiedError
                } else {
                    ErrorCodes.ErrorType.UnknownError
                }
                Outcome.Broken(tag, null, errorType)
            }
        }
    }
}
