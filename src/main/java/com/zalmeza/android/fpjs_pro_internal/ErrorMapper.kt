/*
 * Turns the outcomes of two probes into `MappedResult` values, each labelled with a name read once
 * from `StringTable` when the object initializes. `fromCpuResult` reports `mapState` of a
 * successful timer and treats every failure as `UnknownError`. `mapToResult` reports a single
 * count from the detection result and classifies failures through `toErrorType`. `toErrorType`
 * tests `LibraryException` on the throwable or its direct cause first, then an instance check
 * against a class resolved by name through `decodeAt`, and otherwise falls back to `UnknownError`.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ErrorMapper {

    /**
     * Shared by both branches, so the value and the error are reported under the same name.
     */
    private val errorLabel = StringTable.ErrorLabel.readTableEntry()

    @JvmStatic
    fun fromCpuResult(result: Outcome<CpuTimer, Throwable>): MappedResult<Int> {
        when(result) {
            is Success -> {
                return MappedResult.ValueResult(
                    name = errorLabel,
                    value = mapState(result.value)
                )
            }
            is Failure -> {
                // The throwable is not inspected here, so every failure becomes `UnknownError`,
                // unlike `mapToResult`, which classifies it.
                return MappedResult.ErrorResult(
                    name = errorLabel,
                    source = null,
                    errorType = ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }

    private val encodedBytes: ByteArray? = byteArrayOf()
    private val errorName: String = StringTable.ClockSkewOutcome.readTableEntry()

    fun mapToResult(
        root: Outcome<RootFdDetectionCounts, Throwable>
    ): MappedResult<Int> {
        return when (root) {
            is Success -> {
                val signal = root.value
                val v = signal
                val name = errorName
                // Only `fdSelinuxCount` is reported from the detection counts.
                val code = v.fdSelinuxCount
                MappedResult.ValueResult(name, code)
            }

            is Failure -> {
                val err = root.payload as Throwable
                MappedResult.ErrorResult(errorName, null, err.toErrorType())
            }
        }
    }

    /**
     * The checks run in order and stop at the first match, so a `LibraryException` wins over the
     * by-name class check. Only one level of `cause` is examined.
     */
    private fun Throwable.toErrorType(): ErrorCodes.ErrorType = when {
        this is LibraryException ||
            cause is LibraryException -> ErrorCodes.ErrorType.UnspecifiedError

        // The class is resolved by name on every call, and `Class.forName` throws if it cannot be
        // loaded, which would propagate out of `mapToResult`.
        Class.forName(decodeAt(26)).isInstance(this) ||
            Class.forName(decodeAt(26)).isInstance(cause) ->
            ErrorCodes.ErrorType.Network

        else -> ErrorCodes.ErrorType.UnknownError
    }

    // The byte at the given index seeds every argument of the decoder
    private fun decodeAt(index: Int): String {
        // One byte serves as offset, seed and length seed together.
        val marker = encodedBytes!![index]
        return decode(marker.toInt(), marker, marker.toInt())
    }

    // Rebuilds a string from the encoded byte table
    private fun decode(offset: Int, seed: Byte, lengthSeed: Int): String {
        val table = encodedBytes
        val extra = lengthSeed * 2
        var index = 3 - offset * 2
        var value = 99 - seed * 2
        // Output length is `2 * lengthSeed + 46`, for example 46 characters when `lengthSeed` is
        // 0. The loop fills positions 0 through `last` and then returns.
        val out = ByteArray(extra + 46)
        val last = extra + 45
        var pos = -1
        if (table == null) {
            value = last + index - 6
            pos = -1
        }
        while (true) {
            pos++
            out[pos] = value.toByte()
            if (pos == last) {
                // Each byte is masked to 0–255 before becoming a char, so negative bytes map to
                // high code points rather than to negative values.
                return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
            }
            index++
            value = value + table!![index] - 6
        }
    }
}
