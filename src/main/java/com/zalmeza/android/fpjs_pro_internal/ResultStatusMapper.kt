/*
 * Maps an Outcome<CodeSource, Throwable> to a MappedResult<Int> tagged with tag. A success carries
 * the source's code(), and every failure becomes an ErrorResult with UnknownError whatever the
 * throwable is. Shared counters are stepped modulo 128 on each call, and a parity test can throw
 * ArithmeticException on the success path and NullPointerException on the failure path.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResultStatusMapper {
        private var counter = 0
        private var pivotCounter = 0
        private var seedCounter = 1
        private var bitCounter = 1
        private val tag = StringTable.KeyRingOutcome.readTableEntry()

        init {
            val first = pivotCounter
            // This equals pivotCounter + 53, so bitCounter starts at 53.
            val result = (first xor 53) + ((first and 53) shl 1)
            bitCounter = result % 128
            result % 2
        }

        fun mapStatus(outcome: Outcome<CodeSource, Throwable>): MappedResult<Int> {
            2 % 2
            val init = counter
            // ink equals counter + 53; on a first call it is 53, so seedCounter becomes 53.
            val ink = (init and 53) + (init or 53)
            seedCounter = ink % 128
            ink % 2
            return when (outcome) {
                is Success -> {
                    val code = (outcome as Success<CodeSource>).value.code()
                    val rawSuccess = MappedResult.ValueResult(
                        tag,
                        code
                    )
                    // On a first success, seedCounter 53 gives 84, which is even and does not
                    // throw, and counter becomes 84.
                    val newLimiter = seedCounter + 31
                    counter = newLimiter % 128
                    if (newLimiter % 2 != 0) {
                        throw ArithmeticException()
                    }
                    rawSuccess
                }

                is Failure -> {
                    val failure =
                        MappedResult.ErrorResult(
                            tag,
                            null,
                            ErrorCodes.ErrorType.UnknownError
                        )
                    val guard = counter
                    // seal equals counter + 87 and throws when the sum is even.
                    val seal = (guard xor 87) + ((guard and 87) shl 1)
                    seedCounter = seal % 128
                    if (seal % 2 == 0) {
                        throw NullPointerException()
                    }
                    failure
                }
            }
        }
    }
