/*
 * Wraps a nullable Long in a MappedResult<String> tagged with sourceTag. A null gives an
 * ErrorResult with UnknownError, and any other value gives its decimal string.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object RequestIdResults {
        private var stateCounter = 1
        private var guardCounter = 0
        private var counter = 1
        private val sourceTag = StringTable.Styles.readTableEntry()
        private var stepCounter = 0

        init {
            // Runs once, setting stepCounter to 54 from the initial stateCounter of 1.
            stepCounter = (stateCounter + 53) % 128
            (stateCounter + 53) % 2
        }

        fun resultFor(marker: Long?): MappedResult<String> {
            2 % 2
            guardCounter = (counter + 77) % 128
            (counter + 77) % 2
            if (marker == null) {
                val unknownType = ErrorCodes.ErrorType.UnknownError
                return MappedResult.ErrorResult(
                    sourceTag,
                    null,
                    unknownType
                )
            }
            val resultMarker = MappedResult.ValueResult(
                sourceTag,
                marker.toString()
            )
            // markerSum equals guardCounter + 93; on a first call guardCounter is 78, so the sum
            // is 171, which is odd and returns the value.
            val firstGuardMarker = guardCounter xor 93
            val newFirstGuardMarker = (guardCounter and 93) shl 1
            val markerSum = firstGuardMarker + newFirstGuardMarker
            counter = markerSum % 128
            return if (markerSum % 2 == 0) {
                throw NullPointerException()
            } else resultMarker
        }
    }
