package com.zalmeza.android.fpjs_pro_internal

// Singleton subtypes of StringTable. Each object keeps two counters that are set up
// when the object is first loaded.
sealed class StringTable {
    object ContextMenuOutcome : StringTable() {
        private var seed = 0

        private var state = 1

        /**
         * Property initializers and this block run in source order on the object's first access,
         * so seed already holds its declared 0 here. The sum is 93, and state ends at 93,
         * replacing the 1 set just above.
         */
        init {
            state = 1
            val step = seed + 93
            // The % 128 never changes the value in this file. Every step stays below 128, the
            // largest being 1 + 125 = 126 in QueueFlushOutcome, so state always equals step.
            state = step % 128
            val parity = step % 2
        }
    }

    object WindowAttachOutcome : StringTable() {
        private var seed = 0

        private var state = 1

        init {
            state = 1
            val step = seed + 65
            state = step % 128
            // step is 0 + 65 = 65, which is odd, so this branch is skipped. If seed or the added
            // constant changed so that step became even, the division would throw
            // ArithmeticException during class initialization. The first access to the object
            // would then fail with ExceptionInInitializerError, and every later access with
            // NoClassDefFoundError.
            if (step % 2 == 0) {
                84 / 0
            }
        }
    }

    object ScrollSettledOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            // No earlier assignment comes before this one, so state goes straight from 0 to 1 + 91
            // = 92.
            val step = seed + 91
            state = step % 128
            val parity = step % 2
        }
    }

    object CursorHiddenOutcome : StringTable() {
        private var seed = 0

        private var state = 1

        init {
            state = 1
            val step = seed + 79
            state = step % 128
            val parity = step % 2
        }
    }

    object WindowRefreshOutcome : StringTable() {
        private var seed = 0

        private var state = 1

        init {
            state = 1
            val step = seed + 55
            state = step % 128
            // step is 0 + 55 = 55, which is odd, so nothing throws. If the branch did run,
            // null.hashCode() would return 0 through Kotlin's Any?.hashCode() extension. The
            // NullPointerException on the next line would be what aborts initialization.
            if (step % 2 == 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object KeyListenerOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 33
            state = step % 128
            // This test is the reverse of the ones in the seed-0 objects: 1 + 33 = 34 is even, so
            // the branch is skipped. Every added constant in this file is odd, so seed 0 always
            // gives an odd step and seed 1 an even one. Seed-0 objects therefore guard with == 0
            // and seed-1 objects with != 0. Changing either seed, constant or test alone would
            // make initialization throw.
            if (step % 2 != 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object SignalOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 107
            state = step % 128
            val parity = step % 2
        }
    }

    object ReceiveContentOutcome : StringTable() {
        private var seed = 0

        private var state = 1

        init {
            state = 1
            val step = seed + 57
            state = step % 128
            val parity = step % 2
        }
    }

    object EdgeTraceOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 89
            state = step % 128
            val parity = step % 2
        }
    }

    object ZVectorOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 17
            state = step % 128
            val parity = step % 2
        }
    }

    object GestureFlingOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            // seed is 0, so step is 91, and this 1 lasts only until the next assignment.
            state = 1
            val step = seed + 91
            state = step % 128
            val parity = step % 2
        }
    }

    object ContextInfoOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 101
            state = step % 128
            // 1 + 101 = 102 is even, so this exception is never reached with the declared seed.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object ScrollYOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 115
            state = step % 128
            if (step % 2 != 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object PickCacheOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 11
            state = step % 128
            val parity = step % 2
        }
    }

    object SecondaryOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 17
            state = step % 128
            val parity = step % 2
        }
    }

    object NodeTreeOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 67
            state = step % 128
            val parity = step % 2
        }
    }

    object LeftEdgeOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 83
            state = step % 128
            val parity = step % 2
        }
    }

    object PrimaryOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 11
            state = step % 128
            // 0 + 11 = 11 is odd, so the division by zero is skipped.
            if (step % 2 == 0) {
                26 / 0
            }
        }
    }

    object VerticalOffsetOutcome : StringTable() {
        private var seed: Int = 0
        private var state: Int = 0

        init {
            state = 1
            val step = seed + 99
            state = step % 128
            val parity = step % 2
        }
    }

    object FrameTimerOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 87
            state = step % 128
            val parity = step % 2
        }
    }

    object GestureExclusionOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 123
            state = step % 128
            if (step % 2 != 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object VelocityEdgeOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 97
            state = step % 128
            val parity = step % 2
        }
    }

    object ContextAlphaOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 113
            state = step % 128
            val parity = step % 2
        }
    }

    object RetryBackoffOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 119
            state = step % 128
            val parity = step % 2
        }
    }

    object PendingQueueOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 103
            state = step % 128
            if (step % 2 == 0) {
                24 / 0
            }
        }
    }

    object RevisionVectorOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            // This is the smallest step in the file: 1 + 3 = 4, which is even, so the guarded
            // throw below is skipped and state becomes 4.
            val step = seed + 3
            state = step % 128
            if (step % 2 != 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object GestureRectsOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 87
            state = step % 128
            val parity = step % 2
        }
    }

    object UnregisterOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 75
            state = step % 128
            // 1 + 75 = 76 is even, so the division by zero is skipped.
            if (step % 2 != 0) {
                77 / 0
            }
        }
    }

    object ZoneIndexOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 83
            state = step % 128
            // 0 + 83 = 83 is odd, so no NullPointerException is thrown.
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object ComponentEightOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 43
            state = step % 128
            if (step % 2 == 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object UnhandledHookOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 69
            state = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object AlphaSampleOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 7
            state = step % 128
            // 1 + 7 = 8 is even, so the division by zero is skipped.
            if (step % 2 != 0) {
                20 / 0
            }
        }
    }

    object AutofillOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 95
            state = step % 128
            if (step % 2 != 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object FirstStateOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 63
            state = step % 128
            if (step % 2 != 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object HorizontalOffsetOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 11
            state = step % 128
            val parity = step % 2
        }
    }

    object KeepScreenOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 23
            state = step % 128
            val parity = step % 2
        }
    }

    object FrameOrderOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 51
            state = step % 128
            if (step % 2 != 0) {
                56 / 0
            }
        }
    }

    object QueueFlushOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            // 1 + 125 = 126 is the largest step in the file, and it still fits under 128.
            val step = seed + 125
            state = step % 128
            val parity = step % 2
        }
    }

    object RightOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 47
            state = step % 128
            if (step % 2 != 0) {
                54 / 0
            }
        }
    }

    object KeyRingOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 121
            state = step % 128
            val parity = step % 2
        }
    }

    object IndexMapOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 69
            state = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object CacheLineOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 61
            state = step % 128
            val parity = step % 2
        }
    }

    object SixthOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 109
            state = step % 128
            val parity = step % 2
        }
    }

    object JobCompletionOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            // Same constant as QueueFlushOutcome but with seed 0, so state ends at 125 instead of
            // 126.
            val step = seed + 125
            state = step % 128
            val parity = step % 2
        }
    }

    object ClockSkewOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 9
            state = step % 128
            val parity = step % 2
        }
    }

    object WeightedRankOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 65
            state = step % 128
            if (step % 2 == 0) {
                15 / 0
            }
        }
    }

    object NoteLayerOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 69
            state = step % 128
            val parity = step % 2
        }
    }

    object ClickOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 51
            state = step % 128
            if (step % 2 == 0) {
                null.hashCode()
                throw NullPointerException()
            }
        }
    }

    object CopyOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 35
            state = step % 128
            if (step % 2 != 0) {
                85 / 0
            }
        }
    }

    object ContextFlagOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 45
            state = step % 128
            val parity = step % 2
        }
    }

    object PivotSampleOutcome : StringTable() {
        private var seed = 0

        private var state = 0

        init {
            state = 1
            val step = seed + 31
            state = step % 128
            val parity = step % 2
        }
    }
}
