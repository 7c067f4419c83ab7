/*
 * Wraps a nullable Long as a MappedResult: a value becomes its decimal string, and null becomes an
 * ErrorResult. The four functions share this shape. They differ only in the StringTable tag that
 * names the result and the error type reported for null.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LongResultMapper {

    private val tag = StringTable.NodeHolder.readTableEntry()

    @JvmStatic
    fun mapLong(value: Long?): MappedResult<String> {
        // A null input gives an ErrorResult of type Other. Otherwise the value is the decimal
        // string, so 42 becomes "42".
        return if (value != null) {
            MappedResult.ValueResult(
                name = tag,
                value = value.toString()
            )
        } else {
            MappedResult.ErrorResult(
                name = tag,
                source = null,
                errorType = ErrorCodes.ErrorType.Other
            )
        }
    }

    private val mapTag = StringTable.LongValue.readTableEntry()
    /**
     * Unlike mapLong, a null here is reported as Generic under mapTag.
     */
    fun map(value: Long?): MappedResult<String> {
        return if (value != null) {
            MappedResult.ValueResult(mapTag, value.toString())
        } else {
            MappedResult.ErrorResult(mapTag, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }

    private val resultName = StringTable.Counter.readTableEntry()

    @JvmStatic
    fun Long?.toStringResult(): MappedResult<String> {
        return if (this == null) {
            MappedResult.ErrorResult(resultName, null, errorType = ErrorCodes.ErrorType.Other)
        } else {
            MappedResult.ValueResult(resultName, value = this.toString())
        }
    }

    private val resultTag: String = StringTable.LengthHolder.readTableEntry()

    @JvmStatic
    fun wrapLongResult(result: Long?): MappedResult<String> {
        return if (result == null) {
            // Null maps to UnknownError, the only function here that uses that type.
            MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
        } else {
            MappedResult.ValueResult(resultTag, result.toString())
        }
    }

}
