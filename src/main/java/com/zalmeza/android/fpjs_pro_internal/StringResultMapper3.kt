package com.zalmeza.android.fpjs_pro_internal

object StringResultMapper3 {

    private val tag = StringTable.Pid.key()

    /**
     * Maps the collected payload to its pid
     * @param result outcome of collecting the payload
     * @return mapped payload in [ResultOutcome].
     */
    fun map(result: Outcome<PayloadProvider.Payload, Throwable>): ResultOutcome<String> {
        return when (result) {
            is Success -> {
                // A payload without a pid is reported exactly like a collection failure: a Generic
                // failure carrying no value.
                result.value.pid?.let {
                    ResultOutcome.Success(tag, it)
                } ?: ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
            }
            is Failure -> {
                // The throwable is discarded, so every collection failure maps to Generic.
                ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
            }
        }
    }
}
