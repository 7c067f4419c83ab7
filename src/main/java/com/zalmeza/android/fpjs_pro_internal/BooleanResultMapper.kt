/*
 * Turns Boolean outcomes from four kinds of source into MappedResult values, each labelled with
 * its own name read from StringTable when the object is first initialised. A success passes its
 * value through as a ValueResult, and a failure becomes an ErrorResult with a null source and an
 * error type chosen from the payload. mapResult reads an Error kind, mapBoolean a Throwable,
 * mapOutcome a FlagSource.State, and the toBooleanResult extension a
 * ScreenRecordingDetector.ThreadIdHolder. The methods share no mutable state and need no call
 * order.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Boolean result mapper
 *
 * Maps boolean result to [MappedResult.ValueResult], if success, to [MappedResult.ErrorResult] if error
 */
internal object BooleanResultMapper {

    private val TAG = StringTable.ZoneIndexOutcome.readTableEntry()

    fun mapResult(result: Outcome<Boolean, Error>): MappedResult<Boolean> {
        // For example, a Failure carrying Error.Fatal yields ErrorResult(TAG, null,
        // SpecificError), and Error.Transient yields UnspecifiedError.
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value)
            is Failure -> when (result.payload) {
                is Error.Transient -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.UnspecifiedError)
                is Error.Fatal -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.SpecificError)
                else -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
            }
        }
    }

    private val tag = StringTable.SlotStrings.readTableEntry()

    @JvmStatic
    fun mapBoolean(result: Outcome<Boolean, Throwable>): MappedResult<Boolean> {
        return when (result) {
            is Success -> {
                val value = result.value
                if (value != null) {
                    MappedResult.ValueResult(name = tag, value = value)
                } else {
                    MappedResult.ErrorResult(
                        name = tag,
                        source = null,
                        errorType = ErrorCodes.ErrorType.Other
                    )
                }
            }

            is Failure -> {
                val error = result.payload
                // Only the throwable and its direct cause are checked. A RuntimeException wrapping
                // a LibraryException gives UnspecifiedError, and one nested two levels deep gives
                // Other.
                val type = if (error is LibraryException || error.cause is LibraryException)
                    ErrorCodes.ErrorType.UnspecifiedError
                else
                    ErrorCodes.ErrorType.Other

                MappedResult.ErrorResult(
                    name = tag,
                    source = null,
                    errorType = type
                )
            }
        }
    }

    private val key = StringTable.StateSlot.readTableEntry()

    /**
     * The inner when has no else, so it compiles only while Ready and Idle cover every State.
     * Adding a State forces a new branch here.
     */
    fun mapOutcome(fetchResult: Outcome<Boolean, FlagSource.State>): MappedResult<Boolean?> =
        when (fetchResult) {
            is Success -> MappedResult.ValueResult(key, fetchResult.value)
            is Failure -> when (fetchResult.payload) {
                // Ready and Idle map to two distinct constants: UnspecifiedError and Unspecified.
                FlagSource.State.Ready -> MappedResult.ErrorResult(
                    key,
                    null,
                    ErrorCodes.ErrorType.UnspecifiedError
                )
                FlagSource.State.Idle -> MappedResult.ErrorResult(
                    key,
                    null,
                    ErrorCodes.ErrorType.Unspecified
                )
            }
        }

    private val resultName = StringTable.Label.readTableEntry()

    /**
     * As an extension declared inside the object, Kotlin code calls it within BooleanResultMapper
     * scope. Java sees a static method that takes the outcome as its first argument.
     */
    @JvmStatic
    fun Outcome<Boolean, ScreenRecordingDetector.ThreadIdHolder>.toBooleanResult(): MappedResult<Boolean> {
        return when (this) {
            is Success -> MappedResult.ValueResult(resultName, value)
            is Failure -> {
                // Unsupported gives UnspecifiedError, Blocked gives Blocked, Unexpected gives
                // InternalError, and any other ThreadIdHolder kind gives Other.
                val errorType = when (payload) {
                    is ScreenRecordingDetector.ThreadIdHolder.Unsupported -> ErrorCodes.ErrorType.UnspecifiedError
                    is ScreenRecordingDetector.ThreadIdHolder.Blocked -> ErrorCodes.ErrorType.Blocked
                    is ScreenRecordingDetector.ThreadIdHolder.Unexpected -> ErrorCodes.ErrorType.InternalError
                    else -> ErrorCodes.ErrorType.Other
                }
                MappedResult.ErrorResult(resultName, null, errorType)
            }
        }
    }

    // The failure kinds mapResult tells apart; any other kind falls to its else branch.
    abstract class Error {
        object Transient : Error()
        object Fatal : Error()
    }
}
