/*
 * Turns a string Outcome into a MappedResult named by one StringTable entry; a Failure keeps no
 * payload and is reported as UnknownError with null source.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ConfigResultMapper {
    /**
     * Read once, when the object is first initialised.
     */
    private val nodeValue = StringTable.NodeTreeOutcome.readTableEntry()

    fun mapResult(result: Outcome<String, Throwable>) = when (result) {
        is Failure -> MappedResult.ErrorResult(
            name = nodeValue,
            source = null,
            errorType = ErrorCodes.ErrorType.UnknownError
        )
        is Success -> MappedResult.ValueResult(
            name = nodeValue,
            value = result.value
        )
    }
}
