/*
 * Turns the outcome of a root fd detection step into a MappedResult<Int> tagged with errorTag. A
 * success is reduced to an Int by RootFdDetectionCounts.dispatch. A failure becomes an ErrorResult
 * whose error type classify picks by checking the throwable and its cause. toReply and classify
 * both step shared counters modulo 128 and throw when a parity test matches, so each call changes
 * the counter values the next call starts from.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ErrorCodeMapper {
        /**
         * Byte source that decode reads; init sets it before any method runs.
         */
        private var pkgReadUnit: ByteArray? = null
        private var dataSeed = 0
        private var fingerprintCount = 0
        private var entryCounter = 1
        private var branchCounter = 0
        private var exitCounter = 1
        /**
         * Read once when the object is initialised and attached to every result toReply returns.
         */
        private val errorTag = StringTable.Tags.readTableEntry()

        /**
         * With fingerprintCount at 0, step is 109, so entryCounter becomes 109 and the odd value
         * skips the throw.
         */
        init {
            pkgReadUnit = byteArrayOf()
            dataSeed = 217
            val step = fingerprintCount + 109
            entryCounter = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
        }

        fun toReply(outcome: Outcome<RootFdDetectionCounts, Throwable>): MappedResult<Int> {
            2 % 2
            // On a first call exitCounter is 1, so entry is 120, which is even and does not throw;
            // branchCounter becomes 120.
            val entry = exitCounter + 119
            branchCounter = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            return when (outcome) {
                is Success -> {
                    // The success value goes in wrapped in a one-element array, alongside two
                    // integer keys and several elapsed-realtime readings; the cast to Int throws
                    // ClassCastException if dispatch returns anything else.
                    val count = RootFdDetectionCounts.dispatch(
                        -425283474,
                        FingerprintFetcher.readElapsedRealtime(),
                        arrayOf<Any?>(outcome.value),
                        425283475,
                        FingerprintFetcher.readElapsedRealtime(),
                        FingerprintFetcher.readElapsedRealtime(),
                        FingerprintFetcher.readElapsedRealtime()
                    ) as Int
                    val reply = MappedResult.ValueResult(
                        errorTag,
                        count
                    )
                    val exit = exitCounter + 81
                    branchCounter = exit % 128
                    if (exit % 2 != 0) {
                        throw NullPointerException()
                    }
                    reply
                }

                is Failure -> {
                    val reply = MappedResult.ErrorResult(
                        errorTag,
                        null,
                        classify(outcome.payload)
                    )
                    val exit = exitCounter + 89
                    branchCounter = exit % 128
                    if (exit % 2 != 0) {
                        throw NullPointerException()
                    }
                    reply
                }
            }
        }

        private fun classify(e: Throwable): ErrorCodes.ErrorType {
            2 % 2
            // The sum equals branchCounter + 33; for example, 120 gives 153, which is odd and does
            // not throw, and exitCounter becomes 25.
            val entry = (branchCounter and 0x21) + (branchCounter or 0x21)
            exitCounter = entry % 128
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            val cause = e.cause
            // A LibraryException as the throwable or its direct cause returns LibraryError
            // straight away, without decoding any class names.
            if (e !is LibraryException && cause !is LibraryException) {
                val data = pkgReadUnit
                val first = data!![26]
                val className = arrayOfNulls<Any>(1)
                decode(first.toShort(), first.toShort(), first.toInt(), className)
                // If the throwable is an instance of the decoded class, the result is
                // UnspecifiedError; otherwise its cause is tested the same way.
                if (!Class.forName(className[0] as String).isInstance(e)) {
                    val step = exitCounter + 49
                    branchCounter = step % 128
                    step % 2
                    val second = data[26]
                    val causeClassName = arrayOfNulls<Any>(1)
                    decode(second.toShort(), second.toShort(), second.toInt(), causeClassName)
                    // Class.isInstance returns false for a null cause, so a throwable with no
                    // cause that failed the first test ends as UnknownError.
                    if (!Class.forName(causeClassName[0] as String).isInstance(cause)) {
                        val type = ErrorCodes.ErrorType.UnknownError
                        IntSource.next()
                        IntSource.next()
                        return type
                    }
                }
                val type = ErrorCodes.ErrorType.UnspecifiedError
                val exit = branchCounter + 113
                exitCounter = exit % 128
                if (exit % 2 == 0) {
                    throw NullPointerException()
                }
                return type
            }
            val type = ErrorCodes.ErrorType.LibraryError
            val exit = branchCounter + 123
            exitCounter = exit % 128
            exit % 2
            return type
        }

        // Rebuilds a string from the embedded byte data.
        private fun decode(start: Short, seed: Short, offset: Int, out: Array<Any?>) {
            val data = pkgReadUnit
            // Each output byte is the previous byte plus data[index] - 6, so the string is built
            // as a running sum, with index moving one step forward per byte.
            var index = 3 - offset * 2
            // Output length is 46 - 2 * start; for example, start 10 gives 26 bytes.
            val length = 46 - start * 2
            var value = seed * 2 + 99
            val bytes = ByteArray(length)
            var position = 0
            // When there is no byte source, the first byte is shifted by index - 6.
            if (data == null) {
                value = index + value - 6
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == length) {
                    // ISO-8859-1 maps each byte to exactly one char, and toByte keeps only the low
                    // 8 bits of each running value.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + data!![index] - 6
                position = next
            }
        }
    }
