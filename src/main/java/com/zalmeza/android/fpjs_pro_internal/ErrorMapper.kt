package com.zalmeza.android.fpjs_pro_internal

object ErrorMapper {

    /**
     * Success and error results share this key.
     */
    private val errorLabel = StringTable.ErrorLabel.readTableEntry()

    @JvmStatic
    fun fromCpuResult(result: Result<CpuTimer, Throwable>): MappedResult<Int> {
        when(result) {
            is Success -> {
                return MappedResult.Success(
                    key = errorLabel,
                    value = StatusCodeMapper.mapStatus(result.value)
                )
            }
            is Failure -> {
                // Every failure maps to Unknown whatever the throwable, with no value.
                return MappedResult.Error(
                    key = errorLabel,
                    value = null,
                    errorType = ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }
}
