/*
 * Wraps an Int Outcome in a MappedResult tagged with a table string; success keeps its value, and
 * any failure yields UnknownError with no value, dropping the throwable.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Mappings for [Outcome] -> [MappedResult] objects
 */
internal object IntResultFactory2 {
    private val tag: String = StringTable.KotlinV1EntryPoint.readTableEntry()

    @JvmStatic
    fun toOutcome(
        result: Outcome<Int, Throwable>
    ): MappedResult<Int> {
        when (result) {
            is Success -> {
                return MappedResult.ValueResult(tag, result.value)
            }
            is Failure -> {
                return MappedResult.ErrorResult(tag, null, ErrorCodes.ErrorType.UnknownError)
            }
        }

    }


}
