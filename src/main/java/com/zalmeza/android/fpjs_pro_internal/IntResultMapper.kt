/*
 * Holds four mappers from an Outcome of Int to a MappedResult, each with its own tag field read
 * once from StringTable. Each keeps the Int on Success, and none puts the throwable into its
 * ErrorResult. They differ in the tag and in whether a failure is UnknownError or Other.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper {
    /**
     * Creates [MappedResult] instance from [Outcome]
     * */

    private val tag = StringTable.FrameTimerOutcome.readTableEntry()

    fun toIntResult(input: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (input) {
            is Success -> {
                val data = input.value
                MappedResult.ValueResult(
                    name = tag,
                    value = data
                )
            }
            is Failure -> {
                // A failure here gives UnknownError, unlike mapInteger and toTaggedIntResult,
                // which report Other.
                MappedResult.ErrorResult(
                    tag,
                    null,
                    ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }

    private val alphaTag = StringTable.AlphaHolder.readTableEntry()

    /**
     * JvmStatic lets Java callers invoke this as a static method on IntResultMapper without going
     * through INSTANCE.
     */
    @JvmStatic
    fun mapInteger(result: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (result) {
            is Success -> {
                val value = result.value
                MappedResult.ValueResult(name = alphaTag, value = value)
            }

            is Failure -> {
                val error = result.payload
                MappedResult.ErrorResult(
                    name = alphaTag,
                    source = null,
                    errorType = ErrorCodes.ErrorType.Other
                )
            }
        }
    }

    /**
     * Read from the same StringTable entry as IntResultFactory's tag, so results carry the same
     * name, though failures here report Other.
     */
    private val resultTag: String = StringTable.IntResultTag.readTableEntry()

    // Named apart from toIntResult, which has the same parameters but another tag and error type.
    fun toTaggedIntResult(result: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (result) {
            is Success -> MappedResult.ValueResult(resultTag, result.value)
            is Failure -> MappedResult.ErrorResult(
                name = resultTag,
                source = null,
                errorType = ErrorCodes.ErrorType.Other
            )
        }
    }

    /**
     * Both branches carry the same label; any failure becomes Unknown, discarding the throwable.
     * Named apart from toIntResult, which has the same parameters but another tag.
     */
    fun toLabelledIntResult(result: Outcome<Int, Throwable>) = when (result) {
        is Failure -> MappedResult.ErrorResult(
            name = label,
            source = null,
            errorType = ErrorCodes.ErrorType.UnknownError
        )
        is Success -> MappedResult.ValueResult(
            value = result.value,
            name = label
        )
    }

    /**
     * Declared after its user, but it is set along with the other properties when the object is
     * first accessed, so it is ready before any call.
     */
    private val label = StringTable.LabelEntry.readTableEntry()
}
