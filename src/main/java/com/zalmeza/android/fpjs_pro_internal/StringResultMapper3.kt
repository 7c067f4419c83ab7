package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper3 {

    private val tag = StringTable.Pid.readTableEntry()

    /**
     * Maps the collected payload to its pid
     * @param result outcome of collecting the payload
     * @return mapped payload in [MappedResult].
     */
    fun map(result: Outcome<PayloadProvider.Payload, Throwable>): MappedResult<String> {
        return when (result) {
            is Success -> {
                // A payload without a pid is reported exactly like a collection failure: a Generic
                // failure carrying no value.
                result.value.pid?.let {
                    MappedResult.ValueResult(tag, it)
                } ?: MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.Generic)
            }
            is Failure -> {
                // The throwable is discarded, so every collection failure maps to Generic.
                MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.Generic)
            }
        }
    }
}
