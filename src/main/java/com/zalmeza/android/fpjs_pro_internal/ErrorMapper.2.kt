package com.zalmeza.android.fpjs_pro_internal

object ErrorMapper {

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
                val code = v.fdSelinuxCount
                MappedResult.ValueResult(name, code)
            }

            is Failure -> {
                val err = root.payload as Throwable
                MappedResult.ErrorResult(errorName, null, err.toErrorType())
            }
        }
    }

    private fun Throwable.toErrorType(): ErrorType = when {
        this is LibraryException ||
            cause is LibraryException -> ErrorType.UnspecifiedError

        Class.forName(decodeAt(26)).isInstance(this) ||
            Class.forName(decodeAt(26)).isInstance(cause) ->
            ErrorType.Network

        else -> ErrorType.UnknownError
    }

    // The byte at the given index seeds every argument of the decoder
    private fun decodeAt(index: Int): String {
        val marker = encodedBytes!![index]
        return decode(marker.toInt(), marker, marker.toInt())
    }

    // Rebuilds a string from the encoded byte table
    private fun decode(offset: Int, seed: Byte, lengthSeed: Int): String {
        val table = encodedBytes
        val extra = lengthSeed * 2
        var index = 3 - offset * 2
        var value = 99 - seed * 2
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
                return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
            }
            index++
            value = value + table!![index] - 6
        }
    }
}
