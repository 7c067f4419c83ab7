package com.zalmeza.android.fpjs_pro_internal

/**
 * Mappings for [Attempt] -> [Outcome] objects
 */
internal object IntResultFactory2 {
    private val tag: String = SignalKey.KotlinV1EntryPoint.key()

    @JvmStatic
    fun toOutcome(
        result: Attempt<Int>
    ): Outcome<Int> {
        when (result) {
            is Success -> {
                return Outcome.Loaded(tag, result.value)
            }
            is Failure -> {
                // Every failure becomes Unknown with a null value, whatever exception caused it;
                // the exception itself is not passed on.
                return Outcome.Broken(tag, null, ErrorCodes.ErrorType.UnknownError)
            }
        }

    }


}
