/*
 * Defines a closed set of singleton keys, each standing for one string in a shared table.
 * slotIndex turns a key into its numeric position by testing it against objects in a fixed order,
 * and readTableEntry fetches the key's string from a TableData that the companion builds lazily on
 * first use with createTableData. Many keys also hold two private Int counters that their init
 * blocks set once, when the object is first loaded: a start value of 0 or 1 plus a constant,
 * reduced modulo 128. Several of those blocks guard a branch that would throw, and with the start
 * values shown none of those branches runs. Reading an object inside slotIndex loads it, so a call
 * for a key late in the chain also runs the init blocks of every key tested before it.
 * InstanceHolder, which is not itself a key, hands out the same lazily built table and a CPU-time
 * reading that it refreshes only periodically.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Every subtype shown is an object, so each key is a single instance, and the == tests in
 * slotIndex match by identity because StringTable does not override equals here. The class holds
 * no instance state of its own; any per-key state lives in private fields of the individual
 * objects.
 */
internal sealed class StringTable() {
    /**
     * ZeroSlot through StateNu carry no fields or init code. Their positions come only from
     * slotIndex, not from their names: FirstSlot is 0, SecondSlot 1, StateMu 9, StateNu 86,
     * ZeroSlot 244 and ThirdSlot 486, the last index in the chain.
     */
    object ZeroSlot : StringTable()
    object FirstSlot : StringTable()
    object SecondSlot : StringTable()
    object ThirdSlot : StringTable()
    object MixHolder : StringTable()
    object TopSlot : StringTable()
    object EightSlot : StringTable()
    object ThirteenSlot : StringTable()
    object SeventhSlot : StringTable()
    object ShiftHolder : StringTable()
    object KeyHolder : StringTable()
    object StateMu : StringTable()
    object StateNu : StringTable()
    // Singleton subtypes of StringTable. Each object keeps two counters that are set up
    // when the object is first loaded.
    object ContextMenuOutcome : StringTable() {
        /**
         * Kotlin runs the property initializers and then init in the order written, so when init
         * reads seed it is still 0. seed is private and only init reads it. ContextMenuOutcome has
         * no branch in slotIndex, so slotIndex() on it ends in NoWhenBranchMatchedException.
         */
        private var seed = 0

        private var state = 1

        init {
            // This write of 1 is replaced by the assignment after step is computed, so the final
            // value of state depends only on step.
            state = 1
            val step = seed + 93
            // step is 0 + 93 = 93, and 93 % 128 leaves 93 in state. With the start values of 0 or
            // 1 and constants of at most 125 used in this file, every step is at most 126, so %
            // 128 never changes it.
            state = step % 128
            val parity = step % 2
        }
    }

    object WindowAttachOutcome : StringTable() {
        /**
         * slotIndex gives this object 252, and the first == test that reaches it loads the object
         * and runs this init.
         */
        private var seed = 0

        private var state = 1

        init {
            state = 1
            val step = seed + 65
            state = step % 128
            // With seed 0, step is 65 and state ends at 65; 65 is odd, so the division by zero
            // below is not reached. A start value or constant that made step even would throw
            // ArithmeticException during the object's first load, which the JVM reports as
            // ExceptionInInitializerError.
            if (step % 2 == 0) {
                84 / 0
            }
        }
    }

    object ScrollSettledOutcome : StringTable() {
        /**
         * Here seed starts at 1 and state at 0, the reverse of the two objects above, and init has
         * no pre-write of state.
         */
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 91
            // 1 + 91 = 92, so state becomes 92 and parity is 0; no branch depends on it in this
            // object. slotIndex gives 253.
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
            // 0 + 79 = 79 leaves state at 79. slotIndex places this object at 28, so the chain
            // loads it for any key whose branch comes later.
            state = step % 128
            val parity = step % 2
        }
    }

    object WindowRefreshOutcome : StringTable() {
        /**
         * WindowRefreshOutcome has no branch in slotIndex.
         */
        private var seed = 0

        private var state = 1

        init {
            state = 1
            val step = seed + 55
            state = step % 128
            // 0 + 55 = 55 is odd, so the even-step branch is skipped and state stays 55.
            if (step % 2 == 0) {
                // Kotlin resolves null.hashCode() to the nullable Any? extension, which returns 0
                // rather than throwing; the throw on the following statement is what would end
                // this branch.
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
            // Here seed is 1, so step is 34 and state 34; 34 is even, so the odd-step test fails
            // and init completes. KeyListenerOutcome has no branch in slotIndex.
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
            // 1 + 107 = 108, so state becomes 108. SignalOutcome has no branch in slotIndex.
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
            // 0 + 57 = 57 gives state 57; this object has no slotIndex branch.
            state = step % 128
            val parity = step % 2
        }
    }

    object EdgeTraceOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 89
            // 1 + 89 = 90, so state is 90; slotIndex gives this object 434.
            state = step % 128
            val parity = step % 2
        }
    }

    object ZVectorOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 17
            // 1 + 17 = 18 gives state 18; no slotIndex branch names this object.
            state = step % 128
            val parity = step % 2
        }
    }

    object GestureFlingOutcome : StringTable() {
        private var seed = 0

        /**
         * state is declared 0, set to 1 at the start of init and then to step % 128, so only the
         * last write counts.
         */
        private var state = 0

        init {
            state = 1
            val step = seed + 91
            // 0 + 91 = 91 gives state 91; slotIndex gives 441.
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
            // 1 + 101 = 102 is even, so this odd-step check fails and nothing is thrown; state
            // holds 102.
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
            // 1 + 115 = 116 is even, so the branch is skipped and state is 116. ScrollY, declared
            // further down, is a separate object with no fields.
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
            // 1 + 11 = 12 gives state 12; slotIndex returns 29 for this object.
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
            // 0 + 17 = 17 gives state 17. ZVectorOutcome adds the same constant but starts seed at
            // 1, so it ends at 18 instead.
            state = step % 128
            val parity = step % 2
        }
    }

    object NodeTreeOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 67
            // 1 + 67 = 68 gives state 68; slotIndex gives 445.
            state = step % 128
            val parity = step % 2
        }
    }

    object LeftEdgeOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 83
            // 1 + 83 = 84 gives state 84; no slotIndex branch names this object.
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
            // 0 + 11 = 11 is odd, so the even-step branch does not run; state ends at 11.
            if (step % 2 == 0) {
                26 / 0
            }
        }
    }

    object VerticalOffsetOutcome : StringTable() {
        /**
         * The explicit Int types here match what the other objects infer from their 0 and 1
         * literals.
         */
        private var seed: Int = 0
        private var state: Int = 0

        init {
            state = 1
            val step = seed + 99
            // 0 + 99 = 99 gives state 99.
            state = step % 128
            val parity = step % 2
        }
    }

    object FrameTimerOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 87
            // 1 + 87 = 88 gives state 88; slotIndex gives 449.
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
            // 1 + 123 = 124 is even, so nothing is thrown and state is 124.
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
            // 1 + 97 = 98 gives state 98; slotIndex gives 451.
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
            // 0 + 113 = 113 gives state 113.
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
            // 0 + 119 = 119 gives state 119; slotIndex gives 453.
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
            // 0 + 103 = 103 is odd, so this branch is skipped; state is 103 and slotIndex gives
            // 30.
            if (step % 2 == 0) {
                24 / 0
            }
        }
    }

    object RevisionVectorOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 3
            state = step % 128
            // 1 + 3 = 4 is even, so the odd-step test fails; state is 4 and slotIndex gives 454.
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
            // 0 + 87 = 87 gives state 87; no slotIndex branch names this object.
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
            // 1 + 75 = 76 is even, so the division by zero under the odd-step test is skipped;
            // state is 76.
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
            // 0 + 83 = 83 is odd, so nothing is thrown; state is 83 and slotIndex gives 459.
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
            // 0 + 43 = 43 is odd, so the branch is skipped; state is 43.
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
            // 1 + 69 = 70 is even, so the branch is skipped; state is 70 and slotIndex gives 462.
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
            // 1 + 7 = 8 is even, so the divide is not reached; state is 8. slotIndex gives 468,
            // and this branch is tested before the ones for 466 and 467.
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
            // 1 + 95 = 96 is even; state is 96 and nothing is thrown.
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
            // 1 + 63 = 64 is even; state is 64 and the branch is skipped.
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
            // 1 + 11 = 12 gives state 12, the same result as PickCacheOutcome.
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
            // 0 + 23 = 23 gives state 23.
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
            // 1 + 51 = 52 is even, so the divide is skipped; state is 52 and slotIndex gives 467.
            if (step % 2 != 0) {
                56 / 0
            }
        }
    }

    object QueueFlushOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            val step = seed + 125
            // 1 + 125 = 126 gives state 126, the largest step any object here reaches; slotIndex
            // gives 471.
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
            // 1 + 47 = 48 is even, so the divide is skipped and state is 48.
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
            // 0 + 121 = 121 gives state 121; slotIndex gives 473.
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
            // 1 + 69 = 70 is even, so the odd-step throw is skipped; state is 70 and slotIndex
            // gives 474.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object CacheLineOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            // 1 + 61 = 62 gives state 62; slotIndex gives 475.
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
            // 0 + 109 = 109 gives state 109; SixthOutcome has no branch in slotIndex.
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
            // 0 + 125 = 125 gives state 125; slotIndex gives 479.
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
            // 0 + 9 = 9 gives state 9.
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
            // 0 + 65 = 65 is odd, so the divide is skipped; state is 65, the same sum as in
            // WindowAttachOutcome, and slotIndex gives 32.
            if (step % 2 == 0) {
                15 / 0
            }
        }
    }

    object NoteLayerOutcome : StringTable() {
        private var seed = 1

        private var state = 0

        init {
            // 1 + 69 = 70 gives state 70; slotIndex gives 33.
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
            // 0 + 51 = 51 is odd, so the branch is skipped and state is 51.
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
            // 1 + 35 = 36 is even, so the divide is skipped and state is 36.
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
            // 0 + 45 = 45 gives state 45.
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
            // 0 + 31 = 31 gives state 31; slotIndex gives 37, just before StateSlot03 at 38.
            val step = seed + 31
            state = step % 128
            val parity = step % 2
        }
    }

    object StateSlot03: StringTable() {
        /**
         * From here the objects use field names such as temp, sum, al, v1, index and resource, and
         * none writes its result field before the step. The rule is otherwise the same: result is
         * the first field plus a constant, and the second field gets result % 128.
         */
        private var temp = 0 
        private var sum = 0 

        init {

            // temp 0 + 55 = 55 is stored in sum; slotIndex gives 38.
            val result = temp + 55 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot24: StringTable() {
        private var sum = 0 
        private var temp = 0 

        init {

            // Here sum is the input and temp the result: 0 + 123 = 123 is stored in temp.
            // slotIndex gives 264.
            val result = sum + 123 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot43: StringTable() {
        private var al = 0 
        private var temp = 0 

        init {

            // al 0 + 75 = 75 is stored in temp; slotIndex gives 238.
            val result = al + 75 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot06: StringTable() {
        private var v1 = 0 
        private var temp = 0 

        init {

            // v1 0 + 5 = 5 is stored in temp; slotIndex gives 41.
            val result = v1 + 5 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object AutofillGate: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            // temp starts at 1, so 1 + 111 = 112 is stored in sum. AutofillGate has no branch in
            // slotIndex.
            val result = temp + 111 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot30: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 17 
            index = result % 128 
            // v1 0 + 17 = 17 is odd, so the even test fails and nothing is thrown; the private
            // index field holds 17, unrelated to the 249 that slotIndex() returns.
            if (result % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot48: StringTable() {
        private var sum = 0 
        private var al = 0 

        init {

            // sum 0 + 41 = 41 is stored in al; slotIndex gives 168.
            val result = sum + 41 
            al = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot34: StringTable() {
        private var temp = 1 
        private var v1 = 0 

        init {

            // temp 1 + 91 = 92 is stored in v1; slotIndex gives 314.
            val result = temp + 91 
            v1 = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot14: StringTable() {
        private var v1 = 0 
        private var sum = 0 

        init {

            val result = v1 + 15 
            sum = result % 128 
            val parity = result % 2
            // 0 + 15 = 15 gives parity 1, so the divide under parity == 0 is skipped; sum is 15
            // and slotIndex gives 435.
            if (parity == 0) {
                val trap = 6 / 0
            }
        }
    }
    object TouchGate: StringTable() {
        private var sum = 1 
        private var index = 0 

        init {

            val result = sum + 85 
            index = result % 128 
            val parity = result % 2
            // 1 + 85 = 86 gives parity 0, so the throw under parity != 0 is skipped; the index
            // field holds 86.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object XhGate: StringTable() {
        private var v1 = 1 
        private var index = 0 

        init {

            // 1 + 87 = 88 is stored in the index field; XhGate has no slotIndex branch.
            val result = v1 + 87 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot17: StringTable() {
        private var v1 = 1 
        private var sum = 0 

        init {

            // 1 + 49 = 50 is stored in sum; slotIndex gives 257.
            val result = v1 + 49 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object BottomGate: StringTable() {
        private var v1 = 1 
        private var sum = 0 

        init {

            // 1 + 39 = 40 is stored in sum.
            val result = v1 + 39 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot25: StringTable() {
        private var al = 1 
        private var index = 0 

        init {

            // 1 + 11 = 12 is stored in the index field, while slotIndex() returns 44 for this
            // object; the two values are independent.
            val result = al + 11 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot10: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            val result = temp + 67 
            sum = result % 128 
            val parity = result % 2
            // 1 + 67 = 68 gives parity 0, so nothing is thrown; slotIndex gives 43.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object ContextGate: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            // 1 + 105 = 106 is stored in sum.
            val result = temp + 105 
            sum = result % 128 
            val parity = result % 2
        }
    }
    /**
     * Unlike the objects around it, InstanceHolder does not extend StringTable, so it is not a
     * table key and has no slotIndex or readTableEntry. It reaches the companion's lazyHolder by
     * simple name, since companion members are in scope for nested objects.
     */
    object InstanceHolder {
        /**
         * sum stays 0 because nothing here writes it, so getInstance always computes 63 and
         * resolveInstance always computes 9 and 75.
         */
        private var sum = 0 
        /**
         * running holds the last CPU-time reading; it is public and stays 0 until nextCount first
         * refreshes it.
         */
        var running = 0 
        /**
         * ignore counts calls to nextCount; it is public, so an outside write changes when the
         * next refresh happens.
         */
        var ignore = 0 
        /**
         * index is overwritten on every call: getInstance sets 63, then resolveInstance sets 9 and
         * 75, so it holds 75 once getInstance returns.
         */
        private var index = 1 
        /**
         * Returns the TableData built by createTableData, the same instance that
         * lazyHolder().value gives; whichever first read happens anywhere triggers the build.
         */
        fun getInstance(): TableData {
            val zero = 2 % 2
          
            // 0 + 63 = 63, so index becomes 63 and parity is 1.
            val result = sum + 63 
            index = result % 128 
            val parity = result % 2
            // The table is fetched before the parity test, so any exception from building it
            // reaches the caller from here.
            val instance = resolveInstance()
            // parity is 1, so the divide is skipped and the fetched instance is returned.
            if (parity == 0) {
                val trap = 16 / 0
            }
            val andCorrectHmmm = instance 
            return andCorrectHmmm 
        }
        /**
         * Reads the shared lazy table, writing index before and after the read.
         */
        private fun resolveInstance(): TableData {
            val zero = 2 % 2
            // 0 + 9 = 9, so index becomes 9 and parity is 1.
            val result = sum + 9 
            index = result % 128 
            val parity = result % 2
            // Kotlin's lazy with no mode argument is synchronized: the first read runs
            // createTableData once and later reads return the stored TableData. If the builder
            // throws, nothing is stored and the exception propagates, so a later read tries again.
            val instance = lazyHolder().value
            // 0 + 75 = 75 is odd, so the throw below is skipped and index ends at 75.
            val nextResult = sum + 75 
            index = nextResult % 128 
            if (nextResult % 2 == 0) {
                throw NullPointerException()
            }
            val yessss = instance 
            return yessss 
        }
        // Re-reads the elapsed CPU time only once every 7784736 calls; otherwise returns the cached value.
        fun nextCount(): Int {
            // Example: on the first call ignore is 0, so count is 0 and the CPU time is read;
            // calls that see ignore from 1 through 7784735 return running unchanged; the call that
            // sees ignore equal to 7784736 reads again.
            val curpos = ignore 
            val count = curpos % 7784736 
            // ignore is incremented before the branch, so both paths advance it. After
            // Int.MAX_VALUE calls it wraps to a negative value; Kotlin's % keeps the sign, so
            // count is zero again only at negative multiples of 7784736.
            ignore = curpos + 1 
            if (count != 0) {
                val realrealrealrealInt = running 
                return realrealrealrealInt 
            } else {
                // Process.getElapsedCpuTime returns the process's CPU time in milliseconds as a
                // Long; toInt keeps only the low 32 bits, so very large readings wrap.
                running = android.os.Process.getElapsedCpuTime().toInt()
                val realrealreal = running 
                return realrealreal 
            }
        }
    }
    object LongClickGate: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 47 
            sum = result % 128 
            val parity = result % 2
            // index 1 + 47 = 48 gives sum 48 and parity 0, so this throw is skipped.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot262: StringTable() {
        private var index = 0 
        private var temp = 0 

        init {

            // 0 + 87 = 87 is stored in temp; slotIndex gives 83.
            val result = index + 87 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object ThirdGate: StringTable() {
        private var temp = 1 
        private var v1 = 0 

        init {

            val result = temp + 85 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 85 = 86 gives parity 0, so the divide is skipped and v1 is 86. ThirdGate has no
            // slotIndex branch, unlike ThirdSlot at 486.
            if (parity != 0) {
                val trap = 17 / 0
            }
        }
    }
    object StateSlot49: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 5 
            index = result % 128 
            val parity = result % 2
            // 0 + 5 = 5 gives parity 1, so the divide is skipped; the index field holds 5 and
            // slotIndex gives 127.
            if (parity == 0) {
                val trap = 29 / 0
            }
        }
    }
    object StateSlot07: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 85 
            sum = result % 128 
            val parity = result % 2
            // 1 + 85 = 86 gives parity 0, so the divide is skipped; sum is 86 and slotIndex gives
            // 242.
            if (parity != 0) {
                val trap = 66 / 0
            }
        }
    }
    object StateSlot20: StringTable() {
        private var sum = 0 
        private var index = 0 

        init {

            // 0 + 3 = 3 is stored in the index field; slotIndex gives 260.
            val result = sum + 3 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot50: StringTable() {
        private var index = 1 
        private var v1 = 0 

        init {

            val result = index + 57 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 57 = 58 gives parity 0, so nothing is thrown; v1 is 58 and slotIndex gives 128.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot16: StringTable() {
        private var sum = 0 
        private var v1 = 0 

        init {

            // 0 + 45 = 45 is stored in v1; slotIndex gives 256.
            val result = sum + 45 
            v1 = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot27: StringTable() {
        private var resource = 1 
        private var temp = 0 

        init {

            val result = resource + 55 
            temp = result % 128 
            val parity = result % 2
            // resource 1 + 55 = 56 gives parity 0, so the throw is skipped; temp is 56 and
            // slotIndex gives 307.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object FourthGate: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            // 0 + 13 = 13 is stored in the index field.
            val result = v1 + 13 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot09: StringTable() {
        private var al = 1 
        private var v1 = 0 

        init {

            val result = al + 39 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 39 = 40 gives parity 0, so the throw is skipped; v1 is 40 and slotIndex gives
            // 42.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot31: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            val result = temp + 109 
            sum = result % 128 
            val parity = result % 2
            // 1 + 109 = 110 gives parity 0, so the throw is skipped; sum is 110 and slotIndex
            // gives 311.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot273: StringTable() {
        private var temp = 1 
        private var index = 0 

        init {

            // 1 + 29 = 30 is stored in the index field, and this init computes no parity.
            // StateSlot273 has no slotIndex branch; StateSlot272, at 126, is a separate object.
            val result = temp + 29 
            index = result % 128 
        }
    }
    object SeventhGate: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            // 0 + 79 = 79 is stored in the index field.
            val result = v1 + 79 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot372: StringTable() {
        private var resource = 1 
        private var v1 = 0 

        init {

            val result = resource + 55 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 55 = 56 gives parity 0, so the throw is skipped. The numbers match StateSlot27,
            // but this object has no slotIndex branch.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot421: StringTable() {
        private var v1 = 1 
        private var index = 0 

        init {

            val result = v1 + 53 
            index = result % 128 
            val parity = result % 2
            // 1 + 53 = 54 gives parity 0, so the throw is skipped. StateSlot421 has no slotIndex
            // branch; StateSlot422 sits at 92.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot122: StringTable() {
        private var al = 1 
        private var sum = 0 

        init {

            val result = al + 77 
            sum = result % 128 
            val parity = result % 2
            // 1 + 77 = 78 gives parity 0, so the divide is skipped; slotIndex gives 439.
            if (parity != 0) {
                val trap = 26 / 0
            }
        }
    }
    object ExclusionGate: StringTable() {
        private var sum = 0 
        private var v1 = 0 

        init {

            // 0 + 57 = 57 is stored in v1. ExclusionGate has no slotIndex branch.
            val result = sum + 57 
            v1 = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot02: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 97 
            sum = result % 128 
            val parity = result % 2
            // 1 + 97 = 98 gives parity 0, so the divide is skipped; slotIndex gives 344.
            if (parity != 0) {
                val trap = 71 / 0
            }
        }
    }
    object StateSlot04: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            // 0 + 23 = 23 is stored in the index field; slotIndex gives 292.
            val result = v1 + 23 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot11: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 13 
            index = result % 128 
            val parity = result % 2
            // 0 + 13 = 13 gives parity 1, so the divide under parity == 0 is skipped; slotIndex
            // gives 364.
            if (parity == 0) {
                val trap = 70 / 0
            }
        }
    }
    object StateSlot13: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            // 0 + 81 = 81 is stored in the index field; slotIndex gives 366.
            val result = v1 + 81 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot22: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            // 0 + 63 = 63 is stored in the index field; slotIndex gives 302.
            val result = v1 + 63 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot29: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 43 
            sum = result % 128 
            val parity = result % 2
            // 1 + 43 = 44 gives parity 0, so the throw is skipped; slotIndex gives 309.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot35: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 55 
            sum = result % 128 
            val parity = result % 2
            // 1 + 55 = 56 gives parity 0, so the divide is skipped; slotIndex gives 315.
            if (parity != 0) {
                val trap = 98 / 0
            }
        }
    }
    object StateSlot36: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            // 0 + 125 = 125 is stored in the index field; slotIndex gives 476.
            val result = v1 + 125 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot37: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 43 
            index = result % 128 
            val parity = result % 2
            // 0 + 43 = 43 gives parity 1, so the throw under parity == 0 is skipped; slotIndex
            // gives 317.
            if (parity == 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot38: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            // 1 + 39 = 40 is stored in sum; slotIndex gives 248.
            val result = index + 39 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot41: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 125 
            sum = result % 128 
            val parity = result % 2
            // 1 + 125 = 126 gives parity 0, so the throw is skipped; slotIndex gives 164.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot44: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 9 
            sum = result % 128 
            val parity = result % 2
            // 1 + 9 = 10 gives parity 0, so the throw is skipped; slotIndex gives 389.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot45: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 43 
            index = result % 128 
            val parity = result % 2
            // 0 + 43 = 43 gives parity 1, so the throw is skipped; the numbers match StateSlot37,
            // and slotIndex gives 165.
            if (parity == 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot46: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            // 1 + 35 = 36 is stored in sum; slotIndex gives 79.
            val result = index + 35 
            sum = result % 128 
            val parity = result % 2
        }
    }

    // Nested singleton holder objects, each of which runs a small counter calculation in its init block.
    object StateHolder01 : StringTable() {
        /**
         * In this group the fields are named bias, cursor, pivot, offset and slotIndex. A property
         * named slotIndex is a private Int, and Kotlin keeps it apart from the inherited
         * slotIndex() function.
         */
        private var bias = 1
        private var cursor = 0

        init {
            val i1 = bias + 81
            cursor = i1 % 128
            // bias 1 + 81 = 82 is even, so the odd test fails and cursor keeps 82; slotIndex()
            // returns 129.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder02 : StringTable() {
        /**
         * Here the slotIndex field is the step input, while slotIndex() still returns 169 for this
         * object.
         */
        private var slotIndex = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = slotIndex + 97
            bias = i1 % 128
            // 0 + 97 = 97 is odd, so the divide is skipped and bias is 97.
            if (i1 % 2 == 0) {
                val i2 = 73 / 0
            }
        }
    }

    object StateHolder03 : StringTable() {
        private var pivot = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = pivot + 27
            offset = i1 % 128
            // pivot 0 + 27 = 27 is odd, so the divide is skipped; offset is 27 and slotIndex()
            // gives 170.
            if (i1 % 2 == 0) {
                val i2 = 74 / 0
            }
        }
    }

    object StateHolder04 : StringTable() {
        private var bias = 1
        private var pivot = 0

        init {
            // bias 1 + 55 = 56 is stored in pivot; slotIndex() gives 171.
            val i1 = bias + 55
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder05 : StringTable() {
        private var slotIndex = 0
        private var pivot = 0

        init {
            pivot = 1
            val i1 = slotIndex + 107
            pivot = i1 % 128
            // 0 + 107 = 107 is odd, so the branch is skipped; pivot is 107 and slotIndex() gives
            // 172.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder06 : StringTable() {
        private var cursor = 1
        private var pivot = 0

        init {
            // cursor 1 + 7 = 8 is stored in pivot; slotIndex() gives 181, after StateHolder19 in
            // the chain.
            val i1 = cursor + 7
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder07 : StringTable() {
        private var slotIndex = 1
        private var offset = 0

        init {
            val i1 = slotIndex + 29
            offset = i1 % 128
            // 1 + 29 = 30 is even, so the odd test fails; offset is 30 and slotIndex() gives 182.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder08 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = bias + 21
            cursor = i1 % 128
            // 0 + 21 = 21 is odd, so the divide is skipped; cursor is 21 and slotIndex() gives
            // 173.
            if (i1 % 2 == 0) {
                val i2 = 10 / 0
            }
        }
    }

    object StateHolder09 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            // 0 + 9 = 9 is stored in cursor; slotIndex() gives 183.
            val i1 = bias + 9
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder10 : StringTable() {
        private var slotIndex = 1
        private var bias = 0

        init {
            // 1 + 73 = 74 is stored in bias; slotIndex() gives 184.
            val i1 = slotIndex + 73
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder11 : StringTable() {
        private var cursor = 1
        private var slotIndex = 0

        init {
            val i1 = cursor + 47
            slotIndex = i1 % 128
            // 1 + 47 = 48 is even, so the divide is skipped. The slotIndex field ends at 48 while
            // slotIndex() returns 174.
            if (i1 % 2 != 0) {
                val i2 = 21 / 0
            }
        }
    }

    object StateHolder12 : StringTable() {
        private var pivot = 0
        private var cursor = 0

        init {
            cursor = 1
            // 0 + 5 = 5 is stored in cursor; slotIndex() gives 175.
            val i1 = pivot + 5
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder13 : StringTable() {
        private var slotIndex = 1
        private var pivot = 0

        init {
            // 1 + 39 = 40 is stored in pivot; slotIndex() gives 176.
            val i1 = slotIndex + 39
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder14 : StringTable() {
        private var pivot = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = pivot + 85
            offset = i1 % 128
            // 0 + 85 = 85 is odd, so the branch is skipped; offset is 85 and slotIndex() gives
            // 177.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder15 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            // 0 + 119 = 119 is stored in cursor; slotIndex() gives 375.
            val i1 = bias + 119
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder16 : StringTable() {
        private var cursor = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = cursor + 93
            offset = i1 % 128
            // 0 + 93 = 93 is odd, so the branch is skipped; offset is 93 and slotIndex() gives
            // 376.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder17 : StringTable() {
        private var offset = 1
        private var slotIndex = 0

        init {
            val i1 = offset + 87
            slotIndex = i1 % 128
            // 1 + 87 = 88 is even, so the throw is skipped; the slotIndex field is 88 and
            // slotIndex() gives 178.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder18 : StringTable() {
        private var bias = 1
        private var pivot = 0

        init {
            // 1 + 83 = 84 is stored in pivot; slotIndex() gives 179.
            val i1 = bias + 83
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder19 : StringTable() {
        private var offset = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = offset + 59
            cursor = i1 % 128
            // 0 + 59 = 59 is odd, so the throw is skipped; cursor is 59 and slotIndex() gives 180.
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder20 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            // 1 + 31 = 32 is stored in cursor; slotIndex() gives 377.
            val i1 = slotIndex + 31
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder21 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            val i1 = slotIndex + 1
            cursor = i1 % 128
            // 1 + 1 = 2 is even, so the branch is skipped; cursor is 2 and slotIndex() gives 185.
            if (i1 % 2 != 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder22 : StringTable() {
        private var slotIndex = 1
        private var bias = 0

        init {
            // 1 + 71 = 72 is stored in bias; slotIndex() gives 130.
            val i1 = slotIndex + 71
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder23 : StringTable() {
        private var cursor = 0
        private var offset = 0

        init {
            offset = 1
            // 0 + 61 = 61 is stored in offset; slotIndex() gives 186.
            val i1 = cursor + 61
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder24 : StringTable() {
        private var slotIndex = 1
        private var pivot = 0

        init {
            val i1 = slotIndex + 105
            pivot = i1 % 128
            // 1 + 105 = 106 is even, so the throw is skipped; pivot is 106 and slotIndex() gives
            // 187.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder25 : StringTable() {
        private var pivot = 0
        private var bias = 0

        init {
            bias = 1
            // 0 + 39 = 39 is stored in bias; slotIndex() gives 188.
            val i1 = pivot + 39
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder26 : StringTable() {
        private var slotIndex = 1
        private var bias = 0

        init {
            // 1 + 109 = 110 is stored in bias; slotIndex() gives 189.
            val i1 = slotIndex + 109
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder27 : StringTable() {
        private var bias = 1
        private var cursor = 0

        init {
            val i1 = bias + 101
            cursor = i1 % 128
            // 1 + 101 = 102 is even, so the divide is skipped; cursor is 102 and slotIndex() gives
            // 228, between Holder09 and Holder10.
            if (i1 % 2 != 0) {
                val i2 = 34 / 0
            }
        }
    }

    object StateHolder28 : StringTable() {
        private var cursor = 1
        private var slotIndex = 0

        init {
            val i1 = cursor + 47
            slotIndex = i1 % 128
            // 1 + 47 = 48 is even, so the throw is skipped; slotIndex() gives 190.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder29 : StringTable() {
        private var pivot = 0
        private var cursor = 0

        init {
            cursor = 1
            // 0 + 27 = 27 is stored in cursor; slotIndex() gives 191.
            val i1 = pivot + 27
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder30 : StringTable() {
        private var offset = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = offset + 77
            slotIndex = i1 % 128
            // 0 + 77 = 77 is odd, so the throw is skipped; the slotIndex field is 77 and
            // slotIndex() gives 192.
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder31 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            // 1 + 77 = 78 is stored in cursor; slotIndex() gives 193.
            val i1 = slotIndex + 77
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder32 : StringTable() {
        private var cursor = 1
        private var bias = 0

        init {
            // 1 + 1 = 2 is stored in bias; slotIndex() gives 194.
            val i1 = cursor + 1
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder33 : StringTable() {
        private var bias = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = bias + 37
            slotIndex = i1 % 128
            // 0 + 37 = 37 is odd, so the branch is skipped; slotIndex() gives 195.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder34 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = bias + 37
            cursor = i1 % 128
            // 0 + 37 = 37 is odd, so the divide is skipped; cursor is 37 and slotIndex() gives
            // 196.
            if (i1 % 2 == 0) {
                val i2 = 67 / 0
            }
        }
    }

    object StateHolder35 : StringTable() {
        private var slotIndex = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = slotIndex + 39
            cursor = i1 % 128
            // 0 + 39 = 39 is odd, so the branch is skipped; cursor is 39 and slotIndex() gives
            // 197.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder36 : StringTable() {
        private var offset = 1
        private var cursor = 0

        init {
            val i1 = offset + 37
            cursor = i1 % 128
            // offset 1 + 37 = 38 is even, so the divide under the odd test is skipped; slotIndex()
            // gives 198.
            if (i1 % 2 != 0) {
                val i2 = 88 / 0
            }
        }
    }

    object StateHolder37 : StringTable() {
        private var bias = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = bias + 37
            slotIndex = i1 % 128
            // 0 + 37 = 37 is odd, so the divide is skipped; slotIndex() gives 199.
            if (i1 % 2 == 0) {
                val i2 = 73 / 0
            }
        }
    }

    object StateHolder38 : StringTable() {
        private var bias = 1
        private var pivot = 0

        init {
            val i1 = bias + 119
            pivot = i1 % 128
            // 1 + 119 = 120 is even, so the throw is skipped; pivot is 120 and slotIndex() gives
            // 200.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder39 : StringTable() {
        private var cursor = 0
        private var pivot = 0

        init {
            pivot = 1
            val i1 = cursor + 5
            pivot = i1 % 128
            // 0 + 5 = 5 is odd, so the divide is skipped; pivot is 5 and slotIndex() gives 201.
            if (i1 % 2 == 0) {
                val i2 = 67 / 0
            }
        }
    }

    object StateHolder40 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            // 1 + 87 = 88 is stored in cursor; slotIndex() gives 202.
            val i1 = slotIndex + 87
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder41 : StringTable() {
        private var slotIndex = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = slotIndex + 43
            offset = i1 % 128
            // 0 + 43 = 43 is odd, so the divide is skipped; offset is 43 and slotIndex() gives
            // 203.
            if (i1 % 2 == 0) {
                val i2 = 67 / 0
            }
        }
    }

    object StateHolder42 : StringTable() {
        private var bias = 0
        private var pivot = 0

        init {
            pivot = 1
            // 0 + 111 = 111 is stored in pivot; slotIndex() gives 204.
            val i1 = bias + 111
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder43 : StringTable() {
        private var bias = 0
        private var offset = 0

        init {
            offset = 1
            // 0 + 25 = 25 is stored in offset; slotIndex() gives 205.
            val i1 = bias + 25
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder44 : StringTable() {
        private var pivot = 1
        private var bias = 0

        init {
            val i1 = pivot + 87
            bias = i1 % 128
            // pivot 1 + 87 = 88 is even, so the throw is skipped; bias is 88 and slotIndex() gives
            // 206.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder45 : StringTable() {
        private var pivot = 1
        private var cursor = 0

        init {
            val i1 = pivot + 17
            cursor = i1 % 128
            // 1 + 17 = 18 is even, so the divide is skipped; cursor is 18 and slotIndex() gives
            // 207.
            if (i1 % 2 != 0) {
                val i2 = 59 / 0
            }
        }
    }

    object StateHolder46 : StringTable() {
        private var pivot = 1
        private var offset = 0

        init {
            val i1 = pivot + 113
            offset = i1 % 128
            // 1 + 113 = 114 is even, so the throw is skipped; slotIndex() gives 391, outside the
            // run that holds most StateHolder indexes.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder47 : StringTable() {
        private var bias = 0
        private var offset = 0

        init {
            offset = 1
            // 0 + 75 = 75 is stored in offset; slotIndex() gives 208, directly after StateHolder45
            // at 207.
            val i1 = bias + 75
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder48 : StringTable() {
        private var slotIndex = 1
        private var offset = 0

        init {
            val i1 = slotIndex + 105
            offset = i1 % 128
            // 1 + 105 = 106 is even, so the branch is skipped; offset is 106 and slotIndex() gives
            // 209.
            if (i1 % 2 != 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder49 : StringTable() {
        private var cursor = 1
        private var pivot = 0

        init {
            // 1 + 117 = 118 is stored in pivot; slotIndex() gives 210.
            val i1 = cursor + 117
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder50 : StringTable() {
        private var pivot = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = pivot + 31
            bias = i1 % 128
            // 0 + 31 = 31 is odd, so the divide is skipped; bias is 31 and slotIndex() gives 211.
            if (i1 % 2 == 0) {
                val i2 = 4 / 0
            }
        }
    }

    object StateHolder51 : StringTable() {
        private var cursor = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = cursor + 1
            bias = i1 % 128
            // cursor 0 + 1 = 1 is odd, so the branch is skipped; bias ends at 1, the same value as
            // its pre-write, and slotIndex() gives 212.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder52 : StringTable() {
        private var bias = 0
        private var offset = 0

        init {
            offset = 1
            // 0 + 17 = 17 is stored in offset; slotIndex() gives 213.
            val i1 = bias + 17
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder53 : StringTable() {
        private var pivot = 1
        private var cursor = 0

        init {
            val i1 = pivot + 81
            cursor = i1 % 128
            // 1 + 81 = 82 is even, so the divide is skipped; slotIndex() gives 214.
            if (i1 % 2 != 0) {
                val i2 = 86 / 0
            }
        }
    }

    object StateHolder54 : StringTable() {
        private var offset = 1
        private var bias = 0

        init {
            val i1 = offset + 51
            bias = i1 % 128
            // 1 + 51 = 52 is even, so the throw is skipped; bias is 52 and slotIndex() gives 215.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder55 : StringTable() {
        private var offset = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            // 0 + 113 = 113 is stored in the slotIndex field; slotIndex() gives 216.
            val i1 = offset + 113
            slotIndex = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder56 : StringTable() {
        private var slotIndex = 0
        private var offset = 0

        init {
            offset = 1
            // 0 + 25 = 25 is stored in offset; slotIndex() gives 217.
            val i1 = slotIndex + 25
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder57 : StringTable() {
        private var slotIndex = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = slotIndex + 61
            bias = i1 % 128
            // 0 + 61 = 61 is odd, so the throw is skipped; slotIndex() gives 218, the end of the
            // 169 to 218 run of StateHolder indexes.
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    // Nested singleton objects, each with private counter state that is set up when the object is first initialised.
    object StateSingleton01 : StringTable() { private var stateCounter = 1;private var dataCounter = 0;init {   val sum = stateCounter+23
        // Written on one line, this init still runs in order: stateCounter 1 + 23 = 24 and
        // dataCounter becomes 24 through rem, which for Int gives the same result as %. The
        // trailing sum.rem(2) is evaluated and its value dropped. slotIndex() gives 59.
        dataCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton02 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        // dataCounter is set to 1 and then replaced: 0 + 111 = 111. slotIndex() gives 245.
        val sum = valueCounter+111
        dataCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton03 : StringTable() { private var sequenceIndex = 1;private var valueCounter = 0;init {   val sum = sequenceIndex+7
        // 1 + 7 = 8 is stored in valueCounter; slotIndex() gives 60.
        valueCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton04 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+25
        dataCounter = sum.rem(128)
        // 0 + 25 = 25 is odd, so the throw under rem(2) == 0 is skipped; slotIndex() gives 85.
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton05 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+57
        stateCounter = sum.rem(128)
        // 1 + 57 = 58 is even, so the throw under an odd remainder is skipped; slotIndex() gives
        // 96.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton06 : StringTable() { private var valueCounter = 1;private var sequenceIndex = 0;init {   val sum = valueCounter+69
        sequenceIndex = sum.rem(128)
        // 1 + 69 = 70 is even, so the throw is skipped; slotIndex() gives 250.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton07 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+121
        stateCounter = sum.rem(128)
        // 1 + 121 = 122 is even, so the throw is skipped; slotIndex() gives 282.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton08 : StringTable() { private var lastResult = 1;private var dataCounter = 0;init {   val sum = lastResult+125
        // 1 + 125 = 126 is stored in dataCounter; slotIndex() gives 280.
        dataCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton09 : StringTable() { private var valueCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = valueCounter+17
        lastResult = sum.rem(128)
        // 0 + 17 = 17 is odd, so the divide under the even test is skipped; slotIndex() gives 281.
        if (sum.rem(2) == 0) { 76 / 0 } } }

    object StateSingleton10 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+107
        // 1 + 107 = 108 is stored in lastResult; slotIndex() gives 283.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton11 : StringTable() { private var valueCounter = 1;private var lastResult = 0;init {   val sum = valueCounter+21
        lastResult = sum.rem(128)
        // 1 + 21 = 22 is even, so the throw is skipped; slotIndex() gives 284.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton12 : StringTable() { private var stateCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = stateCounter+53
        // 0 + 53 = 53 is stored in sequenceIndex; slotIndex() gives 285.
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton13 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+5
        // 1 + 5 = 6 is stored in lastResult; slotIndex() gives 380.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton14 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+89
        dataCounter = sum.rem(128)
        // 0 + 89 = 89 is odd, so the throw is skipped; slotIndex() gives 286.
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton15 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+65
        dataCounter = sum.rem(128)
        // 0 + 65 = 65 is odd, so the throw is skipped; slotIndex() gives 463.
        if (sum.rem(2) == 0) { throw NullPointerException() }   } }

    object StateSingleton16 : StringTable() { private var sequenceIndex = 1;private var stateCounter = 0;init {   val sum = sequenceIndex+39
        // 1 + 39 = 40 is stored in stateCounter; slotIndex() gives 464.
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton17 : StringTable() { private var dataCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = dataCounter+61
        stateCounter = sum.rem(128)
        // 0 + 61 = 61 is odd, so the throw is skipped; slotIndex() gives 465.
        if (sum.rem(2) == 0) { throw NullPointerException() }   } }

    object StateSingleton18 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+55
        sequenceIndex = sum.rem(128)
        // 1 + 55 = 56 is even, so the throw is skipped; slotIndex() gives 436.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton19 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+73
        // 1 + 73 = 74 is stored in lastResult; slotIndex() gives 61.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton20 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+101
        sequenceIndex = sum.rem(128)
        // 1 + 101 = 102 is even, so the throw is skipped; slotIndex() gives 62.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton21 : StringTable() { private var dataCounter = 0;private var valueCounter = 0;init {   valueCounter = 1
        val sum = dataCounter+99
        // 0 + 99 = 99 is stored in valueCounter; slotIndex() gives 63.
        valueCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton22 : StringTable() { private var valueCounter = 1;private var lastResult = 0;init {   val sum = valueCounter+7
        lastResult = sum.rem(128)
        // 1 + 7 = 8 is even, so the throw is skipped; slotIndex() gives 117.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton23 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+23
        // 1 + 23 = 24 is stored in sequenceIndex; slotIndex() gives 118.
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton24 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+85
        lastResult = sum.rem(128)
        // 1 + 85 = 86 is even, so the throw is skipped; slotIndex() gives 119.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton25 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+103
        // 1 + 103 = 104 is stored in stateCounter; slotIndex() gives 110.
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton26 : StringTable() { private var dataCounter = 0;private var valueCounter = 0;init {   valueCounter = 1
        val sum = dataCounter+19
        // 0 + 19 = 19 is stored in valueCounter. StateSingleton26 has no branch in slotIndex;
        // StateSingleton262, at 359, is a different object.
        valueCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton27 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+31
        lastResult = sum.rem(128)
        // 1 + 31 = 32 is even, so the throw is skipped; this object has no slotIndex branch.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton28 : StringTable() { private var stateCounter = 1;private var valueCounter = 0;init {   val sum = stateCounter+41
        valueCounter = sum.rem(128)
        // 1 + 41 = 42 is even, so the throw is skipped; slotIndex() gives 64.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton29 : StringTable() { private var dataCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = dataCounter+117
        sequenceIndex = sum.rem(128)
        // 0 + 117 = 117 is odd, so the throw is skipped; slotIndex() gives 437.
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton30 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+121
        stateCounter = sum.rem(128)
        // 1 + 121 = 122 is even, so the throw is skipped; slotIndex() gives 432.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton31 : StringTable() { private var sequenceIndex = 1;private var valueCounter = 0;init {   val sum = sequenceIndex+111
        valueCounter = sum.rem(128)
        // 1 + 111 = 112 is even, so the throw is skipped; this object has no slotIndex branch.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton32 : StringTable() { private var stateCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = stateCounter+113
        lastResult = sum.rem(128)
        // 0 + 113 = 113 is odd, so the divide is skipped; slotIndex() gives 65.
        if (sum.rem(2) == 0) {  2 / 0 } } }

    object StateSingleton33 : StringTable() { private var dataCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = dataCounter+79
        stateCounter = sum.rem(128)
        // 0 + 79 = 79 is odd, so the throw is skipped; this object has no slotIndex branch.
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton34 : StringTable() { private var dataCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = dataCounter+55
        stateCounter = sum.rem(128)
        // 0 + 55 = 55 is odd, so the divide is skipped; slotIndex() gives 290.
        if (sum.rem(2) == 0) {  78 / 0 } } }

    object StateSingleton35 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+97
        lastResult = sum.rem(128)
        // 1 + 97 = 98 is even, so the divide under the odd test is skipped; slotIndex() gives 66.
        if (sum.rem(2) != 0) { 71 / 0 } } }

    object StateSingleton36 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+113
        // 1 + 113 = 114 is stored in sequenceIndex; slotIndex() gives 143.
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton37 : StringTable() { private var valueCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = valueCounter+9
        // 0 + 9 = 9 is stored in sequenceIndex; slotIndex() gives 403.
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton38 : StringTable() { private var stateCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = stateCounter+85
        // 0 + 85 = 85 is stored in lastResult; slotIndex() gives 158.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton39 : StringTable() { private var valueCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = valueCounter+47
        // 0 + 47 = 47 is stored in stateCounter; slotIndex() gives 157.
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton40 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+75
        // 1 + 75 = 76 is stored in sequenceIndex; this object has no slotIndex branch.
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton41 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+91
        // 1 + 91 = 92 is stored in lastResult; slotIndex() gives 67.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton42 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+119
        lastResult = sum.rem(128)
        // 1 + 119 = 120 is even, so the throw is skipped; slotIndex() gives 102.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton43 : StringTable() { private var sequenceIndex = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = sequenceIndex+27
        // 0 + 27 = 27 is stored in lastResult; slotIndex() gives 87.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton44 : StringTable() { private var sequenceIndex = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = sequenceIndex+17
        dataCounter = sum.rem(128)
        // 0 + 17 = 17 is odd, so the divide is skipped; slotIndex() gives 103.
        if (sum.rem(2) == 0) {  83 / 0 } } }

    object StateSingleton45 : StringTable() { private var dataCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = dataCounter+103
        sequenceIndex = sum.rem(128)
        // 0 + 103 = 103 is odd, so the divide is skipped; slotIndex() gives 124.
        if (sum.rem(2) == 0) {  85 / 0 } } }

    object StateSingleton46 : StringTable() { private var lastResult = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = lastResult+7
        stateCounter = sum.rem(128)
        // 0 + 7 = 7 is odd, so the throw is skipped; slotIndex() gives 88.
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton47 : StringTable() { private var stateCounter = 1;private var dataCounter = 0;init {   val sum = stateCounter+65
        dataCounter = sum.rem(128)
        // 1 + 65 = 66 is even, so the throw is skipped; slotIndex() gives 68.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton48 : StringTable() { private var dataCounter = 1;private var stateCounter = 0;init {   val sum = dataCounter+59
        // 1 + 59 = 60 is stored in stateCounter; slotIndex() gives 145.
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton49 : StringTable() { private var stateCounter = 1;private var dataCounter = 0;init {   val sum = stateCounter+29
        dataCounter = sum.rem(128)
        // 1 + 29 = 30 is even, so the divide is skipped; slotIndex() gives 104.
        if (sum.rem(2) != 0) {  78 / 0 } } }

    object StateSingleton50 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+69
        lastResult = sum.rem(128)
        // 1 + 69 = 70 is even, so the throw is skipped; this object has no slotIndex branch.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton51 : StringTable() { private var valueCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = valueCounter+7
        // 0 + 7 = 7 is stored in lastResult; this object has no slotIndex branch.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton52 :StringTable() {  private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+73
        // 1 + 73 = 74 is even, so the divide is skipped; slotIndex() gives 120.
        sequenceIndex = sum.rem(128)
        if (sum.rem(2) != 0) {  64 / 0 } } }

    object StateSingleton53 : StringTable() { private var lastResult = 0;private var valueCounter = 0;init {   valueCounter = 1
        val sum = lastResult+87
        // 0 + 87 = 87 is odd, so the throw is skipped; slotIndex() gives 89.
        valueCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton54 : StringTable() { private var valueCounter = 1;private var lastResult = 0;init {   val sum = valueCounter+13
        // 1 + 13 = 14 is stored in lastResult; slotIndex() gives 69.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton55 : StringTable() { private var stateCounter = 1;private var lastResult = 0;init {   val sum = stateCounter+37
        // 1 + 37 = 38 is stored in lastResult; slotIndex() gives 150.
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton56 : StringTable() { private var sequenceIndex = 1;private var dataCounter = 0;init {   val sum = sequenceIndex+41
        dataCounter = sum.rem(128)
        // 1 + 41 = 42 is even, so the throw is skipped; slotIndex() gives 152.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton57 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+43
        // 1 + 43 = 44 is stored in stateCounter; slotIndex() gives 90.
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    // Nested singleton objects of StringTable. Each one only runs a small block of arithmetic in its
    // setup and has no other behaviour.
    object Marker13 : StringTable() {
        /**
         * No MarkerNN object appears in slotIndex, so slotIndex() on any of them reaches the final
         * throw, though each init still runs on the object's first reference. Here seed 1 + 49 =
         * 50 is stored in index, and the bare sum % 2 is evaluated and dropped.
         */
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 49
            index = sum % 128
            sum % 2
        }
    }

    object Marker14 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 35 = 35; the index field starts at 1 in this object and is replaced by 35.
            val sum = seed + 35
            index = sum % 128
            sum % 2
        }
    }

    object Marker15 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 71 = 71 is stored in index.
            val sum = seed + 71
            index = sum % 128
            sum % 2
        }
    }

    object Marker16 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 87
            index = sum % 128
            // 1 + 87 = 88 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker17 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 93
            index = sum % 128
            // 1 + 93 = 94 is even, so the divide is skipped.
            if (sum % 2 != 0) {
                51 / 0
            }
        }
    }

    object Marker18 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 107
            index = sum % 128
            // 1 + 107 = 108 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker19 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 105
            index = sum % 128
            // 0 + 105 = 105 is odd, so the throw under the even test is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker20 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 97 = 98 is stored in index.
            val sum = seed + 97
            index = sum % 128
            sum % 2
        }
    }

    object Marker21 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 51
            index = sum % 128
            // 1 + 51 = 52 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker22 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 9 = 9 is stored in index.
            val sum = seed + 9
            index = sum % 128
            sum % 2
        }
    }

    object Marker23 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 51 = 51 is stored in index.
            val sum = seed + 51
            index = sum % 128
            sum % 2
        }
    }

    object Marker24 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 75 = 75 is stored in index.
            val sum = seed + 75
            index = sum % 128
            sum % 2
        }
    }

    object Marker25 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 9 = 10 is stored in index.
            val sum = seed + 9
            index = sum % 128
            sum % 2
        }
    }

    object Marker26 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 91
            index = sum % 128
            // 0 + 91 = 91 is odd, so the divide is skipped.
            if (sum % 2 == 0) {
                88 / 0
            }
        }
    }

    object Marker27 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 81 = 82 is stored in index.
            val sum = seed + 81
            index = sum % 128
            sum % 2
        }
    }

    object Marker28 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 119
            index = sum % 128
            // 1 + 119 = 120 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker29 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 115
            index = sum % 128
            // 0 + 115 = 115 is odd, so the throw is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker30 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 17 = 18 is stored in index.
            val sum = seed + 17
            index = sum % 128
            sum % 2
        }
    }

    object Marker31 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 49
            index = sum % 128
            // 1 + 49 = 50 is even, so the throw is skipped; the sum matches Marker13, which has no
            // branch at all.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker32 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 29 = 30 is stored in index.
            val sum = seed + 29
            index = sum % 128
            sum % 2
        }
    }

    object Marker33 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 103
            index = sum % 128
            // 1 + 103 = 104 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker34 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 69 = 70 is stored in index.
            val sum = seed + 69
            index = sum % 128
            sum % 2
        }
    }

    object Marker35 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 95 = 96 is stored in index.
            val sum = seed + 95
            index = sum % 128
            sum % 2
        }
    }

    object Marker36 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 49
            index = sum % 128
            // 0 + 49 = 49 is odd, so the throw is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker37 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 107 = 108 is stored in index.
            val sum = seed + 107
            index = sum % 128
            sum % 2
        }
    }

    object Marker38 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 115 = 116 is stored in index.
            val sum = seed + 115
            index = sum % 128
            sum % 2
        }
    }

    object Marker39 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 53
            index = sum % 128
            // 1 + 53 = 54 is even, so the divide is skipped.
            if (sum % 2 != 0) {
                60 / 0
            }
        }
    }

    object Marker40 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 67
            index = sum % 128
            // 1 + 67 = 68 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker41 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 69 = 69 is stored in index.
            val sum = seed + 69
            index = sum % 128
            sum % 2
        }
    }

    object Marker42 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 79 = 79 is stored in index.
            val sum = seed + 79
            index = sum % 128
            sum % 2
        }
    }

    object Marker43 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 71 = 71, the same result as Marker15.
            val sum = seed + 71
            index = sum % 128
            sum % 2
        }
    }

    object Marker44 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 45 = 45 is stored in index.
            val sum = seed + 45
            index = sum % 128
            sum % 2
        }
    }

    object Marker45 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 41
            index = sum % 128
            // 1 + 41 = 42 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker46 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 77
            index = sum % 128
            // 0 + 77 = 77 is odd, so the throw is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker47 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 11 = 11 is stored in index.
            val sum = seed + 11
            index = sum % 128
            sum % 2
        }
    }

    object Marker48 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 75 = 75, the same result as Marker24.
            val sum = seed + 75
            index = sum % 128
            sum % 2
        }
    }

    object Marker49 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 21 = 21 is stored in index.
            val sum = seed + 21
            index = sum % 128
            sum % 2
        }
    }

    object Marker50 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 59
            index = sum % 128
            // 0 + 59 = 59 is odd, so the divide is skipped.
            if (sum % 2 == 0) {
                69 / 0
            }
        }
    }

    object Marker51 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 79
            index = sum % 128
            // 0 + 79 = 79 is odd, so the throw is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker52 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 21 = 21, the same result as Marker49.
            val sum = seed + 21
            index = sum % 128
            sum % 2
        }
    }

    object Marker53 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 77
            index = sum % 128
            // 0 + 77 = 77 is odd, so the divide is skipped.
            if (sum % 2 == 0) {
                54 / 0
            }
        }
    }

    object Marker54 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 81
            index = sum % 128
            // 1 + 81 = 82 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker55 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 121
            index = sum % 128
            // 1 + 121 = 122 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker56 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 43 = 43 is stored in index.
            val sum = seed + 43
            index = sum % 128
            sum % 2
        }
    }

    object Marker1 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 107 = 107 is stored in index. Marker1 and Marker01 further down are separate
            // objects with different constants.
            val sum = seed + 107
            index = sum % 128
            sum % 2
        }
    }

    object Marker2 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 31
            index = sum % 128
            // 1 + 31 = 32 is even, so the divide is skipped.
            if (sum % 2 != 0) {
                96 / 0
            }
        }
    }

    object Marker3 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 69
            index = sum % 128
            // 1 + 69 = 70 is even, so the divide is skipped.
            if (sum % 2 != 0) {
                96 / 0
            }
        }
    }

    object Marker4 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 81
            index = sum % 128
            // 1 + 81 = 82 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker5 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 13
            index = sum % 128
            // 0 + 13 = 13 is odd, so the throw is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker6 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 1
            index = sum % 128
            // 0 + 1 = 1 is odd, so the throw is skipped and index ends at 1, its starting value.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker7 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 21
            index = sum % 128
            // 1 + 21 = 22 is even, so the throw is skipped.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker8 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 51 = 51 is stored in index.
            val sum = seed + 51
            index = sum % 128
            sum % 2
        }
    }

    object Marker9 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 35
            index = sum % 128
            // 0 + 35 = 35 is odd, so the throw is skipped.
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker10 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // 1 + 45 = 46 is stored in index.
            val sum = seed + 45
            index = sum % 128
            sum % 2
        }
    }

    object Marker11 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 17 = 17 is stored in index.
            val sum = seed + 17
            index = sum % 128
            sum % 2
        }
    }

    object Marker12 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // 0 + 55 = 55 is stored in index.
            val sum = seed + 55
            index = sum % 128
            sum % 2
        }
    }

    // Nested singleton objects whose initializers update small counters.
    object Marker01 : StringTable() {

        /**
         * seed is read twice inside init, both times while it is still 0, so both expressions see
         * the same sum.
         */
        private var seed = 0
        private var state = 1
        init {
            // The sum is written inline rather than stored: 0 + 49 = 49 goes into state, and the
            // second (seed + 49) % 2 is evaluated and dropped.
            state = (seed + 49) % 128
            (seed + 49) % 2
        }
    }
    object Marker02 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 99) % 128
            // 0 + 99 = 99 is odd, so the divide is skipped and state is 99.
            if ((seed + 99) % 2 == 0) {
                92 / 0
            }
        }
    }
    object Marker03 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 93) % 128
            // 0 + 93 = 93 is odd, so the throw is skipped.
            if ((seed + 93) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker04 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 83) % 128
            // 1 + 83 = 84 is even, so the throw is skipped.
            if ((seed + 83) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker05 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            // 0 + 117 = 117 is stored in state.
            state = (seed + 117) % 128
            (seed + 117) % 2
        }
    }
    object Marker06 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            // 1 + 19 = 20 is stored in state.
            state = (seed + 19) % 128
            (seed + 19) % 2
        }
    }
    object Marker07 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            // 0 + 105 = 105 is stored in state.
            state = (seed + 105) % 128
            (seed + 105) % 2
        }
    }
    object Marker08 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            // 0 + 59 = 59 is stored in state.
            state = (seed + 59) % 128
            (seed + 59) % 2
        }
    }
    object Marker09 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 73) % 128
            // 1 + 73 = 74 is even, so the throw is skipped.
            if ((seed + 73) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker57 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            // 0 + 87 = 87 is stored in state; Marker57 follows Marker09 in this group and, like
            // the other markers, has no slotIndex branch.
            state = (seed + 87) % 128
            (seed + 87) % 2
        }
    }

    // Singleton subclasses, each with private counter fields set up in its initializer.
    object StateSlot01 : StringTable() {
        /**
         * These objects name their step next and otherwise follow the seed and state pattern of
         * the first group; StateSlot01 starts seed at 1.
         */
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 69
            state = next % 128
            // 1 + 69 = 70 is even, so the divide under the odd test is skipped; slotIndex() gives
            // 343.
            if (next % 2 != 0) {
                val quotient = 53 / 0
            }
        }
    }


    object StateSlot032 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 27 = 28 is stored in state; slotIndex() gives 291, while StateSlot03 is a
            // different object at 38.
            val next = seed + 27
            state = next % 128
            val parity = next % 2
        }
    }


    object StateSlot052 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 115 = 116 is stored in state; slotIndex() gives 293.
            val next = seed + 115
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot062 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 121
            state = next % 128
            // 0 + 121 = 121 is odd, so the throw is skipped; slotIndex() gives 295.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot072 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 47 = 48 is stored in state; slotIndex() gives 294, one below StateSlot062 though
            // declared after it.
            val next = seed + 47
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot08 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 115
            state = next % 128
            // 0 + 115 = 115 is odd, so the throw is skipped; slotIndex() gives 296.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }




    object StateSlot12 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 109 = 109 is stored in state; slotIndex() gives 365.
            val next = seed + 109
            state = next % 128
            val parity = next % 2
        }
    }


    object StateSlot142 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 57 = 57 is stored in state; slotIndex() gives 367.
            val next = seed + 57
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot15 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 53
            state = next % 128
            // 0 + 53 = 53 is odd, so the throw is skipped; slotIndex() gives 368.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot162 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 107
            state = next % 128
            // 1 + 107 = 108 is even, so the divide is skipped; slotIndex() gives 298.
            if (next % 2 != 0) {
                val quotient = 19 / 0
            }
        }
    }

    object StateSlot172 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 31 = 31 is stored in state; slotIndex() gives 299.
            val next = seed + 31
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot18 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 33 = 34 is stored in state; slotIndex() gives 300.
            val next = seed + 33
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot19 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 73 = 73 is stored in state; slotIndex() gives 301.
            val next = seed + 73
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot202 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 49 = 50 is stored in state; slotIndex() gives 370.
            val next = seed + 49
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot21 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 79 = 79 is stored in state; slotIndex() gives 369.
            val next = seed + 79
            state = next % 128
            val parity = next % 2
        }
    }


    object StateSlot23 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 5
            state = next % 128
            // 1 + 5 = 6 is even, so the divide is skipped; slotIndex() gives 303.
            if (next % 2 != 0) {
                val quotient = 22 / 0
            }
        }
    }

    object StateSlot242 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 107
            state = next % 128
            // 0 + 107 = 107 is odd, so the divide is skipped; slotIndex() gives 304.
            if (next % 2 == 0) {
                val quotient = 25 / 0
            }
        }
    }

    object StateSlot252 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 117
            state = next % 128
            // 1 + 117 = 118 is even, so the throw is skipped; slotIndex() gives 305.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot26 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 97 = 98 is stored in state; slotIndex() gives 306.
            val next = seed + 97
            state = next % 128
            val parity = next % 2
        }
    }


    object StateSlot28 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 123
            state = next % 128
            // 0 + 123 = 123 is odd, so the throw is skipped; slotIndex() gives 308.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }


    object StateSlot302 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 53
            state = next % 128
            // 0 + 53 = 53 is odd, so the divide is skipped; slotIndex() gives 310.
            if (next % 2 == 0) {
                val quotient = 54 / 0
            }
        }
    }


    object StateSlot32 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 35 = 35 is stored in state; slotIndex() gives 312.
            val next = seed + 35
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot332 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 7
            state = next % 128
            // 1 + 7 = 8 is even, so the throw is skipped; slotIndex() gives 313.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }



    object StateSlot362 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 35 = 35 is stored in state; slotIndex() gives 316.
            val next = seed + 35
            state = next % 128
            val parity = next % 2
        }
    }


    object StateSlot382 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 31
            state = next % 128
            // 1 + 31 = 32 is even, so the throw is skipped; slotIndex() gives 371.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot39 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 103 = 104 is stored in state; slotIndex() gives 91.
            val next = seed + 103
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot40 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 121 = 121 is stored in state; slotIndex() gives 153.
            val next = seed + 121
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot412 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 17
            state = next % 128
            // 0 + 17 = 17 is odd, so the divide is skipped; slotIndex() gives 78.
            if (next % 2 == 0) {
                val quotient = 38 / 0
            }
        }
    }

    object StateSlot422 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 5
            state = next % 128
            // 1 + 5 = 6 is even, so the throw is skipped; slotIndex() gives 92.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot432 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 33
            state = next % 128
            // 1 + 33 = 34 is even, so the throw is skipped; slotIndex() gives 361.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }


    object StateSlot452 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 13
            state = next % 128
            // 1 + 13 = 14 is even, so the throw is skipped; slotIndex() gives 374.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }


    object StateSlot47 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 3 = 3 is stored in state; slotIndex() gives 80.
            val next = seed + 3
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot482 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 121
            state = next % 128
            // 0 + 121 = 121 is odd, so the throw is skipped; slotIndex() gives 93.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot492 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 81 = 82 is stored in state; slotIndex() gives 246.
            val next = seed + 81
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot502 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 39
            state = next % 128
            // 0 + 39 = 39 is odd, so the throw is skipped; slotIndex() gives 483.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot51 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 75 = 76 is stored in state; slotIndex() gives 482.
            val next = seed + 75
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot52 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 53
            state = next % 128
            // 0 + 53 = 53 is odd, so the throw is skipped; slotIndex() gives 484.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot53 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 17 = 18 is stored in state; slotIndex() gives 480.
            val next = seed + 17
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot54 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 83 = 83 is stored in state; slotIndex() gives 481.
            val next = seed + 83
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot55 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 35
            state = next % 128
            // 1 + 35 = 36 is even, so the throw is skipped; slotIndex() gives 81.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot56 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            // 1 + 3 = 4 is stored in state; slotIndex() gives 362.
            val next = seed + 3
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot57 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // 0 + 125 = 125 is stored in state; slotIndex() gives 82.
            val next = seed + 125
            state = next % 128
            val parity = next % 2
        }
    }

    // Entries that slotIndex and the callers name.
    object DecoderMixName : StringTable()
    /**
     * These objects have no fields or init, so loading one only creates its instance.
     * DecoderMixName, DecoderCharName and DecoderStepName have no slotIndex branch, so slotIndex()
     * on them throws.
     */
    object DecoderCharName : StringTable()
    object DecoderStepName : StringTable()
    object ThirdLong : StringTable()
    object ThirdInt : StringTable()
    object ThirdFlag : StringTable()
    object Snapshot : StringTable()
    object SixthFlag : StringTable()
    object SecondLong : StringTable()
    object SecondInt : StringTable()
    object SecondFlag : StringTable()
    object FourthInt : StringTable()
    object FourthFlag : StringTable()
    object FirstLong : StringTable()
    object FirstInt : StringTable()
    object FirstFlag : StringTable()
    object FifthInt : StringTable()
    object FifthFlag : StringTable()
    object ExclusionRects : StringTable()
    object Format : StringTable()
    object LineHeight : StringTable()
    object FormatDescription : StringTable()
    object SessionToken : StringTable()
    object NumClusters : StringTable()
    object PageCount : StringTable()
    object IntegrationPairsKey : StringTable()
    object ExtraParamsKey : StringTable()
    object RequestTagKey : StringTable()
    object SessionIdKey : StringTable()
    object RequestIdKey : StringTable()
    object VisitorIdKey : StringTable()
    object ClientIdKey : StringTable()
    object Holder53 : StringTable()
    object StateSlot352 : StringTable()
    object ScrollDescriptor : StringTable()
    object KeyTableC7 : StringTable()
    object KeyTableC3 : StringTable()
    object KeyTableC2 : StringTable()
    object KeyTableC1 : StringTable()
    object KeyTableC0 : StringTable()
    object KotlinV1EntryPoint : StringTable()
    object AccuracyKey : StringTable()
    object AlphaHolder : StringTable()
    object AltitudeKey : StringTable()
    object AnchorHolder : StringTable()
    object AutofillHint : StringTable()
    object AvailableKey : StringTable()
    object Blocked : StringTable()
    object BooleanOutcome : StringTable()
    object BooleanResultTag : StringTable()
    object BooleanValue : StringTable()
    object BucketKey : StringTable()
    object BufferHolder : StringTable()
    object CiEntry : StringTable()
    object CodeKey : StringTable()
    object ContentSensitivity : StringTable()
    object CoordinatesKey : StringTable()
    object CountKey : StringTable()
    object Counter : StringTable()
    object CursorHolder : StringTable()
    object DepthHolder : StringTable()
    object DetailsKey : StringTable()
    object ElapsedNanosKey : StringTable()
    object EndTimeKey : StringTable()
    object Entries : StringTable()
    /**
     * Each EntryNNN object maps in slotIndex to the number in its name: Entry101 to 101, Entry11
     * to 11 and Entry485 to 485.
     */
    object Entry101 : StringTable()
    object Entry108 : StringTable()
    object Entry109 : StringTable()
    object Entry11 : StringTable()
    object Entry111 : StringTable()
    object Entry112 : StringTable()
    object Entry113 : StringTable()
    object Entry115 : StringTable()
    object Entry125 : StringTable()
    object Entry144 : StringTable()
    object Entry146 : StringTable()
    object Entry16 : StringTable()
    object Entry162 : StringTable()
    object Entry167 : StringTable()
    object Entry18 : StringTable()
    object Entry22 : StringTable()
    object Entry23 : StringTable()
    object Entry239 : StringTable()
    object Entry243 : StringTable()
    object Entry247 : StringTable()
    object Entry251 : StringTable()
    object Entry254 : StringTable()
    object Entry255 : StringTable()
    object Entry258 : StringTable()
    object Entry259 : StringTable()
    object Entry26 : StringTable()
    object Entry261 : StringTable()
    object Entry263 : StringTable()
    object Entry267 : StringTable()
    object Entry269 : StringTable()
    object Entry27 : StringTable()
    object Entry270 : StringTable()
    object Entry277 : StringTable()
    object Entry287 : StringTable()
    object Entry288 : StringTable()
    object Entry289 : StringTable()
    object Entry31 : StringTable()
    object Entry34 : StringTable()
    object Entry35 : StringTable()
    object Entry36 : StringTable()
    object Entry39 : StringTable()
    object Entry433 : StringTable()
    object Entry438 : StringTable()
    object Entry440 : StringTable()
    object Entry442 : StringTable()
    object Entry443 : StringTable()
    object Entry444 : StringTable()
    object Entry446 : StringTable()
    object Entry447 : StringTable()
    object Entry448 : StringTable()
    object Entry45 : StringTable()
    object Entry450 : StringTable()
    object Entry452 : StringTable()
    object Entry455 : StringTable()
    object Entry456 : StringTable()
    object Entry457 : StringTable()
    object Entry458 : StringTable()
    object Entry46 : StringTable()
    object Entry460 : StringTable()
    object Entry461 : StringTable()
    object Entry466 : StringTable()
    object Entry469 : StringTable()
    object Entry470 : StringTable()
    object Entry472 : StringTable()
    object Entry477 : StringTable()
    object Entry478 : StringTable()
    object Entry485 : StringTable()
    object Entry49 : StringTable()
    object Entry50 : StringTable()
    object Entry84 : StringTable()
    object Entry95 : StringTable()
    object Entry97 : StringTable()
    object Entry99 : StringTable()
    object EntryErrorCode : StringTable()
    object EntryExtra : StringTable()
    object EntryFirstSeen : StringTable()
    object EntryFlags : StringTable()
    object EntryHolder : StringTable()
    object EntryKey : StringTable()
    object EntryLabel : StringTable()
    object EntryLevel : StringTable()
    object EntrySentAt : StringTable()
    object EntryStartTime : StringTable()
    object EntryStateB : StringTable()
    object EntryValue : StringTable()
    object ErrorLabel : StringTable()
    object FirstSeenKey : StringTable()
    object FirstValueKey : StringTable()
    object FlagOutcome : StringTable()
    object FlagsKey : StringTable()
    object FloatListsTag : StringTable()
    object FloatMatrix : StringTable()
    object FloatValue : StringTable()
    object FrameHolder : StringTable()
    object FrameSize : StringTable()
    object HashHolder : StringTable()
    /**
     * HolderNN numbers do not match their indexes: Holder01 is 219, Holder38 is 51 and Holder19 is
     * 266.
     */
    object Holder01 : StringTable()
    object Holder02 : StringTable()
    object Holder03 : StringTable()
    object Holder04 : StringTable()
    object Holder05 : StringTable()
    object Holder06 : StringTable()
    object Holder07 : StringTable()
    object Holder08 : StringTable()
    object Holder09 : StringTable()
    object Holder10 : StringTable()
    object Holder11 : StringTable()
    object Holder12 : StringTable()
    object Holder13 : StringTable()
    object Holder14 : StringTable()
    object Holder15 : StringTable()
    object Holder16 : StringTable()
    object Holder17 : StringTable()
    object Holder18 : StringTable()
    object Holder19 : StringTable()
    object Holder24 : StringTable()
    object Holder26 : StringTable()
    object Holder27 : StringTable()
    object Holder28 : StringTable()
    object Holder29 : StringTable()
    object Holder30 : StringTable()
    object Holder31 : StringTable()
    object Holder32 : StringTable()
    object Holder33 : StringTable()
    object Holder34 : StringTable()
    object Holder35 : StringTable()
    object Holder36 : StringTable()
    object Holder37 : StringTable()
    object Holder38 : StringTable()
    object Holder39 : StringTable()
    object Holder40 : StringTable()
    object Holder41 : StringTable()
    object Holder42 : StringTable()
    object Holder43 : StringTable()
    object Holder44 : StringTable()
    object Holder45 : StringTable()
    object Holder46 : StringTable()
    object Holder47 : StringTable()
    object Holder48 : StringTable()
    object Holder49 : StringTable()
    object Holder50 : StringTable()
    object Holder51 : StringTable()
    object Holder54 : StringTable()
    object Holder55 : StringTable()
    object Holder56 : StringTable()
    object IdEntryListKey : StringTable()
    object IdKey : StringTable()
    object IntKey : StringTable()
    object IntResultTag : StringTable()
    object IntegerMap : StringTable()
    object IntegerOutcome : StringTable()
    object IntegerValue : StringTable()
    object ItemExtraHolder : StringTable()
    object ItemKeyHolder : StringTable()
    object ItemValueHolder : StringTable()
    object ItemsHolder : StringTable()
    object IterHolder : StringTable()
    object JoinHolder : StringTable()
    object JoinSeparator : StringTable()
    object KernelHolder : StringTable()
    object Label : StringTable()
    object LabelA : StringTable()
    object LabelEntry : StringTable()
    object LabelKey : StringTable()
    object LastTimestamp : StringTable()
    object LengthHolder : StringTable()
    object Limit : StringTable()
    object LineListName : StringTable()
    object ListKey : StringTable()
    object ListOutcome : StringTable()
    object Location : StringTable()
    object LongKey : StringTable()
    object LongOutcome : StringTable()
    object LongValue : StringTable()
    object LongValueTag : StringTable()
    object MarginHolder : StringTable()
    object MarkerListTag : StringTable()
    object MockKey : StringTable()
    object ModeHint : StringTable()
    object NameKey : StringTable()
    object NamedStringKey : StringTable()
    object NodeHolder : StringTable()
    object NonEmptyText : StringTable()
    object NonNullCount : StringTable()
    object NullableOutcome : StringTable()
    object PacketHolder : StringTable()
    object Pair : StringTable()
    object PairGroupsKey : StringTable()
    object PairsKey : StringTable()
    object PathPrefix : StringTable()
    object Pid : StringTable()
    object PrimaryConfigStrings : StringTable()
    object ProviderKey : StringTable()
    object PscEntry : StringTable()
    object QueryParameter : StringTable()
    object QueueHolder : StringTable()
    object RangeHolder : StringTable()
    object RecordEntriesOutcome : StringTable()
    object RecordListKey : StringTable()
    object RegexPattern : StringTable()
    object RemainingPairsKey : StringTable()
    object ReplacementText : StringTable()
    object ResultKey : StringTable()
    object ResultTag : StringTable()
    object SampleLabel : StringTable()
    object SampleList : StringTable()
    object SampleText : StringTable()
    object SampleValue : StringTable()
    object ScrollPosition : StringTable()
    object ScrollY : StringTable()
    object SecondValueKey : StringTable()
    object SentAtKey : StringTable()
    object SetterTable : StringTable()
    object SharedPairsKey : StringTable()
    /**
     * None of the Signal0x objects has a branch in slotIndex, so slotIndex() on any of them ends
     * in NoWhenBranchMatchedException.
     */
    object Signal0x00 : StringTable()
    object Signal0x01 : StringTable()
    object Signal0x02 : StringTable()
    object Signal0x03 : StringTable()
    object Signal0x04 : StringTable()
    object Signal0x05 : StringTable()
    object Signal0x06 : StringTable()
    object Signal0x07 : StringTable()
    object Signal0x08 : StringTable()
    object Signal0x09 : StringTable()
    object Signal0x0A : StringTable()
    object Signal0x0B : StringTable()
    object Signal0x0C : StringTable()
    object Signal0x0D : StringTable()
    object Signal0x0E : StringTable()
    object Signal0x0F : StringTable()
    object Signal0x10 : StringTable()
    object Signal0x11 : StringTable()
    object Signal0x12 : StringTable()
    object Signal0x13 : StringTable()
    object Signal0x14 : StringTable()
    object Signal0x15 : StringTable()
    object Signal0x16 : StringTable()
    object Signal0x17 : StringTable()
    object Signal0x18 : StringTable()
    object Signal0x19 : StringTable()
    object Signal0x1A : StringTable()
    object Signal0x1B : StringTable()
    object Signal0x1C : StringTable()
    object Signal0x1D : StringTable()
    object Signal0x1E : StringTable()
    object Signal0x1F : StringTable()
    object Signal0x20 : StringTable()
    object Signal0x21 : StringTable()
    object Signal0x22 : StringTable()
    object Signal0x23 : StringTable()
    object Signal0x24 : StringTable()
    object Signal0x25 : StringTable()
    object Signal0x26 : StringTable()
    object Signal0x27 : StringTable()
    object Signal0x28 : StringTable()
    object Signal0x29 : StringTable()
    object Signal0x2A : StringTable()
    object Signal0x2B : StringTable()
    object Signal0x2C : StringTable()
    object Signal0x2D : StringTable()
    object Signal0x2E : StringTable()
    object Signal0x2F : StringTable()
    object Signal0x30 : StringTable()
    object Signal0x31 : StringTable()
    object Signal0x32 : StringTable()
    object Signal0x33 : StringTable()
    object Signal0x34 : StringTable()
    object Signal0x35 : StringTable()
    object Signal0x36 : StringTable()
    object Signal0x37 : StringTable()
    object Signal0x38 : StringTable()
    object Signal0x39 : StringTable()
    object Signal0x3A : StringTable()
    object Signal0x3B : StringTable()
    object Signal0x3C : StringTable()
    object Signal0x3D : StringTable()
    object Signal0x3E : StringTable()
    object Signal0x3F : StringTable()
    object Signal0x40 : StringTable()
    object Signal0x41 : StringTable()
    object Signal0x42 : StringTable()
    object Signal0x43 : StringTable()
    object Signal0x44 : StringTable()
    object Signal0x45 : StringTable()
    object Signal0x46 : StringTable()
    object Signal0x47 : StringTable()
    object Signal0x48 : StringTable()
    object Signal0x49 : StringTable()
    object Signal0x4A : StringTable()
    object Signal0x4B : StringTable()
    object Signal0x4C : StringTable()
    object Signal0x4D : StringTable()
    object Signal0x4E : StringTable()
    object Signal0x4F : StringTable()
    object Signal0x50 : StringTable()
    object Signal0x51 : StringTable()
    object Signal0x52 : StringTable()
    object Signal0x53 : StringTable()
    object Signal0x54 : StringTable()
    object Signal0x55 : StringTable()
    object Signal0x56 : StringTable()
    object Signal0x57 : StringTable()
    object Signal0x58 : StringTable()
    object Signal0x59 : StringTable()
    object Signal0x5A : StringTable()
    object Signal0x5B : StringTable()
    object Signal0x5C : StringTable()
    object Signal0x5D : StringTable()
    object Signal0x5E : StringTable()
    object Signal0x5F : StringTable()
    object Signal0x60 : StringTable()
    object Signal0x61 : StringTable()
    object Signal0x62 : StringTable()
    object Signal0x63 : StringTable()
    object Signal0x64 : StringTable()
    object Signal0x65 : StringTable()
    object Signal0x66 : StringTable()
    object Signal0x67 : StringTable()
    object Signal0x68 : StringTable()
    object Signal0x69 : StringTable()
    object Signal0x6A : StringTable()
    object Signal0x6B : StringTable()
    object Signal0x6C : StringTable()
    object Signal0x6D : StringTable()
    object Signal0x6E : StringTable()
    object Signal0x6F : StringTable()
    object Signal0x70 : StringTable()
    object Signal0x71 : StringTable()
    object Signal0x72 : StringTable()
    object Signal0x73 : StringTable()
    object Signal0x74 : StringTable()
    object Signal0x75 : StringTable()
    object Signal0x76 : StringTable()
    object Signal0x77 : StringTable()
    object Signal0x78 : StringTable()
    object Signal0x79 : StringTable()
    object Signal0x7A : StringTable()
    object Signal0x7B : StringTable()
    object Signal0x7C : StringTable()
    object Signal0x7D : StringTable()
    object Signal0x7E : StringTable()
    object Signal0x7F : StringTable()
    object Signal0x80 : StringTable()
    object Signal0x81 : StringTable()
    object Signal0x82 : StringTable()
    object Signal0x83 : StringTable()
    object Signal0x84 : StringTable()
    object Signal0x85 : StringTable()
    object Signal0x86 : StringTable()
    object Signal0x87 : StringTable()
    object Signal0x88 : StringTable()
    object Signal0x89 : StringTable()
    object Signal0x8A : StringTable()
    object Signal0x8B : StringTable()
    object Signal0x8C : StringTable()
    object Signal0x8D : StringTable()
    object Signal0x8E : StringTable()
    object Signal0x8F : StringTable()
    object Signal0x90 : StringTable()
    object Signal0x91 : StringTable()
    object Signal0x92 : StringTable()
    object Signal0x93 : StringTable()
    object Signal0x94 : StringTable()
    object Signal0x95 : StringTable()
    object Signal0x96 : StringTable()
    object Signal0x97 : StringTable()
    object Signal0x98 : StringTable()
    object Signal0x99 : StringTable()
    object Signal0x9A : StringTable()
    object Signal0x9B : StringTable()
    object Signal0x9C : StringTable()
    object Signal0x9D : StringTable()
    object Signal0x9E : StringTable()
    object Signal0x9F : StringTable()
    object Signal0xA0 : StringTable()
    object Signal0xA1 : StringTable()
    object Signal0xA2 : StringTable()
    object Signal0xA3 : StringTable()
    object Signal0xA4 : StringTable()
    object Signal0xA5 : StringTable()
    object Signal0xA6 : StringTable()
    object Signal0xA7 : StringTable()
    object Signal0xA8 : StringTable()
    object Signal0xA9 : StringTable()
    object Signal0xAA : StringTable()
    object Signal0xAB : StringTable()
    object Signal0xAC : StringTable()
    object Signal0xAD : StringTable()
    object Signal0xAE : StringTable()
    object SlotAlpha : StringTable()
    object SlotBeta : StringTable()
    object SlotStrings : StringTable()
    object SourceKey : StringTable()
    object StartTimeKey : StringTable()
    object StateCycle : StringTable()
    object StateKey : StringTable()
    /**
     * These bare objects ending in 2 are separate from the StateSingletonNN objects with counters
     * above; StateSingleton012 maps to 339 and StateSingleton022 to 138.
     */
    object StateSingleton012 : StringTable()
    object StateSingleton022 : StringTable()
    object StateSingleton032 : StringTable()
    object StateSingleton042 : StringTable()
    object StateSingleton052 : StringTable()
    object StateSingleton062 : StringTable()
    object StateSingleton072 : StringTable()
    object StateSingleton082 : StringTable()
    object StateSingleton092 : StringTable()
    object StateSingleton102 : StringTable()
    object StateSingleton112 : StringTable()
    object StateSingleton122 : StringTable()
    object StateSingleton132 : StringTable()
    object StateSingleton142 : StringTable()
    object StateSingleton152 : StringTable()
    object StateSingleton162 : StringTable()
    object StateSingleton172 : StringTable()
    object StateSingleton182 : StringTable()
    object StateSingleton192 : StringTable()
    object StateSingleton202 : StringTable()
    object StateSingleton212 : StringTable()
    object StateSingleton222 : StringTable()
    object StateSingleton232 : StringTable()
    object StateSingleton242 : StringTable()
    object StateSingleton252 : StringTable()
    object StateSingleton262 : StringTable()
    object StateSingleton272 : StringTable()
    object StateSingleton282 : StringTable()
    object StateSingleton292 : StringTable()
    object StateSingleton302 : StringTable()
    object StateSingleton312 : StringTable()
    object StateSingleton322 : StringTable()
    object StateSingleton332 : StringTable()
    object StateSingleton342 : StringTable()
    object StateSingleton352 : StringTable()
    object StateSingleton362 : StringTable()
    object StateSingleton382 : StringTable()
    object StateSingleton392 : StringTable()
    object StateSingleton402 : StringTable()
    object StateSingleton412 : StringTable()
    object StateSingleton422 : StringTable()
    object StateSingleton432 : StringTable()
    object StateSingleton442 : StringTable()
    object StateSingleton452 : StringTable()
    object StateSingleton462 : StringTable()
    object StateSingleton472 : StringTable()
    object StateSingleton482 : StringTable()
    object StateSingleton492 : StringTable()
    object StateSingleton502 : StringTable()
    object StateSingleton512 : StringTable()
    object StateSingleton522 : StringTable()
    object StateSingleton532 : StringTable()
    object StateSingleton542 : StringTable()
    object StateSingleton552 : StringTable()
    object StateSingleton562 : StringTable()
    object StateSingleton572 : StringTable()
    /**
     * StateSlot with no number has no slotIndex branch.
     */
    object StateSlot : StringTable()
    object StateSlot05 : StringTable()
    object StateSlot082 : StringTable()
    object StateSlot092 : StringTable()
    object StateSlot102 : StringTable()
    object StateSlot112 : StringTable()
    object StateSlot222 : StringTable()
    object StateSlot272 : StringTable()
    object StateSlot33 : StringTable()
    object StateSlot342 : StringTable()
    object StateSlot42 : StringTable()
    object StateSlot462 : StringTable()
    object StringKey : StringTable()
    object StringListKey : StringTable()
    object StringMapName : StringTable()
    object StringValueTag : StringTable()
    object Styles : StringTable()
    object TagKey : StringTable()
    object Tags : StringTable()
    object TextKey : StringTable()
    object TimeKey : StringTable()
    object TimestampKey : StringTable()
    object TokenKey : StringTable()
    object TrackHolder : StringTable()
    object TypeKey : StringTable()
    object UnitKey : StringTable()
    object ValueKey : StringTable()
    /**
     * VariantN indexes follow no name order: Variant1 is 70, Variant2 132, Variant9 106, Variant50
     * 336 and Variant49 337.
     */
    object Variant1 : StringTable()
    object Variant10 : StringTable()
    object Variant11 : StringTable()
    object Variant12 : StringTable()
    object Variant13 : StringTable()
    object Variant14 : StringTable()
    object Variant15 : StringTable()
    object Variant16 : StringTable()
    object Variant17 : StringTable()
    object Variant18 : StringTable()
    object Variant19 : StringTable()
    object Variant2 : StringTable()
    object Variant20 : StringTable()
    object Variant21 : StringTable()
    object Variant22 : StringTable()
    object Variant23 : StringTable()
    object Variant24 : StringTable()
    object Variant25 : StringTable()
    object Variant26 : StringTable()
    object Variant27 : StringTable()
    object Variant28 : StringTable()
    object Variant29 : StringTable()
    object Variant3 : StringTable()
    object Variant30 : StringTable()
    object Variant31 : StringTable()
    object Variant32 : StringTable()
    object Variant33 : StringTable()
    object Variant34 : StringTable()
    object Variant35 : StringTable()
    object Variant36 : StringTable()
    object Variant37 : StringTable()
    object Variant38 : StringTable()
    object Variant39 : StringTable()
    object Variant4 : StringTable()
    object Variant40 : StringTable()
    object Variant41 : StringTable()
    object Variant42 : StringTable()
    object Variant43 : StringTable()
    object Variant44 : StringTable()
    object Variant45 : StringTable()
    object Variant46 : StringTable()
    object Variant47 : StringTable()
    object Variant48 : StringTable()
    object Variant49 : StringTable()
    object Variant5 : StringTable()
    object Variant50 : StringTable()
    object Variant51 : StringTable()
    object Variant52 : StringTable()
    object Variant53 : StringTable()
    object Variant54 : StringTable()
    object Variant55 : StringTable()
    object Variant56 : StringTable()
    object Variant6 : StringTable()
    object Variant7 : StringTable()
    object Variant8 : StringTable()
    object Variant9 : StringTable()
    object VerticalAccuracyKey : StringTable()
    object WidthHolder : StringTable()
    object YieldHolder : StringTable()

    /**
     * Holds the one table that all keys share; it lives here rather than in each object, so every
     * key reads the same TableData.
     */
    companion object {
        // lazy with no mode argument uses Kotlin's synchronized mode, so concurrent first reads
        // run createTableData once and all callers see the same TableData.
        private val lazyInstance: Lazy<TableData> =
            lazy(::createTableData)

        // @JvmStatic also exposes lazyHolder as a static method on StringTable for Java callers.
        // It returns the Lazy itself, so the table is built only when a caller reads value, as
        // readTableEntry and InstanceHolder do.
        @JvmStatic
        fun lazyHolder(): Lazy<TableData> {
            return lazyInstance
        }
    }

    // The entry's string, read from the table at this entry's place.
    fun readTableEntry(): String = lazyHolder().value.entry(this)

    // Maps every entry of the table to its fixed numeric index.
    fun slotIndex(): Int {
        // The receiver 2 only opens a block; each return@let leaves it with the matched index,
        // which becomes slotIndex's result. The tests run top to bottom, so a key tested late,
        // such as ThirdSlot, passes through every earlier test first.
        return 2.let {
            // Each object named in a test is loaded the first time the test is reached, which runs
            // its init block; a call for a late key therefore initializes every object tested
            // before it, and an init that threw would make every such call fail.
            if (this == FirstSlot) return@let 0

            if (this == SecondSlot) return@let 1

            if (this == MixHolder) return@let 2

            if (this == TopSlot) return@let 3

            if (this == EightSlot) return@let 4

            if (this == ThirteenSlot) return@let 5

            if (this == SeventhSlot) return@let 6

            if (this == ShiftHolder) return@let 7

            if (this == KeyHolder) return@let 8

            if (this == StateMu) return@let 9

            if (this == YieldHolder) return@let 10

            if (this == Entry11) return@let 11

            if (this == RangeHolder) return@let 12

            if (this == BufferHolder) return@let 13

            if (this == EntryHolder) return@let 14

            if (this == IterHolder) return@let 15

            if (this == Entry16) return@let 16

            if (this == CursorHolder) return@let 17

            if (this == Entry18) return@let 18

            if (this == NodeHolder) return@let 19

            if (this == WidthHolder) return@let 20

            if (this == LengthHolder) return@let 21

            if (this == Entry22) return@let 22

            if (this == Entry23) return@let 23

            if (this == DepthHolder) return@let 24

            if (this == HashHolder) return@let 25

            if (this == Entry26) return@let 26

            if (this == Entry27) return@let 27

            // CursorHiddenOutcome is the first object with an init block that the chain reaches,
            // so any key whose branch comes after index 27 triggers its init, which sets state to
            // 79.
            if (this == CursorHiddenOutcome) return@let 28

            if (this == PickCacheOutcome) return@let 29

            if (this == PendingQueueOutcome) return@let 30

            if (this == Entry31) return@let 31

            if (this == WeightedRankOutcome) return@let 32

            if (this == NoteLayerOutcome) return@let 33

            if (this == Entry34) return@let 34

            if (this == Entry35) return@let 35

            if (this == Entry36) return@let 36

            if (this == PivotSampleOutcome) return@let 37

            // Between 38 and 44, StateSlot03 takes 38, Entry39 takes 39, and StateSlot05, 06, 09,
            // 10 and 25 take 40 through 44; StateSlot05 has no init.
            if (this == StateSlot03) return@let 38

            if (this == Entry39) return@let 39

            if (this == StateSlot05) return@let 40

            if (this == StateSlot06) return@let 41

            if (this == StateSlot09) return@let 42

            if (this == StateSlot10) return@let 43

            if (this == StateSlot25) return@let 44

            if (this == Entry45) return@let 45

            if (this == Entry46) return@let 46

            if (this == StateSlot33) return@let 47

            if (this == PrimaryConfigStrings) return@let 48

            if (this == Entry49) return@let 49

            if (this == Entry50) return@let 50

            if (this == Holder38) return@let 51

            if (this == Holder44) return@let 52

            if (this == Holder45) return@let 53

            if (this == Holder48) return@let 54

            if (this == Holder51) return@let 55

            if (this == Holder54) return@let 56

            if (this == Holder55) return@let 57

            if (this == Holder56) return@let 58

            // StateSingleton objects take 59 through 69 in the order 01, 03, 19, 20, 21, 28, 32,
            // 35, 41, 47, 54.
            if (this == StateSingleton01) return@let 59

            if (this == StateSingleton03) return@let 60

            if (this == StateSingleton19) return@let 61

            if (this == StateSingleton20) return@let 62

            if (this == StateSingleton21) return@let 63

            if (this == StateSingleton28) return@let 64

            if (this == StateSingleton32) return@let 65

            if (this == StateSingleton35) return@let 66

            if (this == StateSingleton41) return@let 67

            if (this == StateSingleton47) return@let 68

            if (this == StateSingleton54) return@let 69

            if (this == Variant1) return@let 70

            if (this == Variant7) return@let 71

            if (this == Variant8) return@let 72

            if (this == Variant10) return@let 73

            if (this == Variant11) return@let 74

            if (this == Variant12) return@let 75

            if (this == Variant13) return@let 76

            if (this == Variant16) return@let 77

            if (this == StateSlot412) return@let 78

            if (this == StateSlot46) return@let 79

            if (this == StateSlot47) return@let 80

            if (this == StateSlot55) return@let 81

            if (this == StateSlot57) return@let 82

            if (this == StateSlot262) return@let 83

            if (this == Entry84) return@let 84

            if (this == StateSingleton04) return@let 85

            if (this == StateNu) return@let 86

            if (this == StateSingleton43) return@let 87

            if (this == StateSingleton46) return@let 88

            if (this == StateSingleton53) return@let 89

            if (this == StateSingleton57) return@let 90

            if (this == StateSlot39) return@let 91

            if (this == StateSlot422) return@let 92

            if (this == StateSlot482) return@let 93

            if (this == StateSlot082) return@let 94

            if (this == Entry95) return@let 95

            if (this == StateSingleton05) return@let 96

            if (this == Entry97) return@let 97

            if (this == JoinHolder) return@let 98

            if (this == Entry99) return@let 99

            if (this == QueueHolder) return@let 100

            if (this == Entry101) return@let 101

            if (this == StateSingleton42) return@let 102

            if (this == StateSingleton44) return@let 103

            if (this == StateSingleton49) return@let 104

            if (this == StateSlot342) return@let 105

            if (this == Variant9) return@let 106

            if (this == TrackHolder) return@let 107

            if (this == Entry108) return@let 108

            if (this == Entry109) return@let 109

            if (this == StateSingleton25) return@let 110

            if (this == Entry111) return@let 111

            if (this == Entry112) return@let 112

            if (this == Entry113) return@let 113

            if (this == AlphaHolder) return@let 114

            if (this == Entry115) return@let 115

            if (this == MarginHolder) return@let 116

            if (this == StateSingleton22) return@let 117

            if (this == StateSingleton23) return@let 118

            if (this == StateSingleton24) return@let 119

            if (this == StateSingleton52) return@let 120

            if (this == StateSlot112) return@let 121

            if (this == Holder39) return@let 122

            if (this == Holder42) return@let 123

            if (this == StateSingleton45) return@let 124

            if (this == Entry125) return@let 125

            if (this == StateSlot272) return@let 126

            if (this == StateSlot49) return@let 127

            if (this == StateSlot50) return@let 128

            // StateHolder01 is 129 and StateHolder22 is 130; most other StateHolders fill 169 to
            // 218, while StateHolder27 is 228, StateHolder15, 16 and 20 are 375 to 377, and
            // StateHolder46 is 391.
            if (this == StateHolder01) return@let 129

            if (this == StateHolder22) return@let 130

            if (this == Holder35) return@let 131

            if (this == Variant2) return@let 132

            if (this == Variant15) return@let 133

            if (this == Variant39) return@let 134

            if (this == Variant40) return@let 135

            if (this == Variant47) return@let 136

            if (this == Variant48) return@let 137

            if (this == StateSingleton022) return@let 138

            if (this == StateSingleton282) return@let 139

            if (this == StateSingleton352) return@let 140

            if (this == StateSingleton542) return@let 141

            if (this == FrameHolder) return@let 142

            if (this == StateSingleton36) return@let 143

            if (this == Entry144) return@let 144

            if (this == StateSingleton48) return@let 145

            if (this == Entry146) return@let 146

            if (this == Holder49) return@let 147

            if (this == Holder50) return@let 148

            if (this == Holder43) return@let 149

            if (this == StateSingleton55) return@let 150

            if (this == Holder37) return@let 151

            if (this == StateSingleton56) return@let 152

            if (this == StateSlot40) return@let 153

            if (this == Variant14) return@let 154

            if (this == Variant4) return@let 155

            if (this == Variant3) return@let 156

            if (this == StateSingleton39) return@let 157

            if (this == StateSingleton38) return@let 158

            if (this == Holder41) return@let 159

            if (this == PacketHolder) return@let 160

            if (this == AnchorHolder) return@let 161

            if (this == Entry162) return@let 162

            if (this == KernelHolder) return@let 163

            if (this == StateSlot41) return@let 164

            if (this == StateSlot45) return@let 165

            if (this == StateSlot462) return@let 166

            if (this == Entry167) return@let 167

            if (this == StateSlot48) return@let 168

            if (this == StateHolder02) return@let 169

            if (this == StateHolder03) return@let 170

            if (this == StateHolder04) return@let 171

            if (this == StateHolder05) return@let 172

            if (this == StateHolder08) return@let 173

            if (this == StateHolder11) return@let 174

            if (this == StateHolder12) return@let 175

            if (this == StateHolder13) return@let 176

            if (this == StateHolder14) return@let 177

            if (this == StateHolder17) return@let 178

            if (this == StateHolder18) return@let 179

            if (this == StateHolder19) return@let 180

            if (this == StateHolder06) return@let 181

            if (this == StateHolder07) return@let 182

            if (this == StateHolder09) return@let 183

            if (this == StateHolder10) return@let 184

            if (this == StateHolder21) return@let 185

            if (this == StateHolder23) return@let 186

            if (this == StateHolder24) return@let 187

            if (this == StateHolder25) return@let 188

            if (this == StateHolder26) return@let 189

            if (this == StateHolder28) return@let 190

            if (this == StateHolder29) return@let 191

            if (this == StateHolder30) return@let 192

            if (this == StateHolder31) return@let 193

            if (this == StateHolder32) return@let 194

            if (this == StateHolder33) return@let 195

            if (this == StateHolder34) return@let 196

            if (this == StateHolder35) return@let 197

            if (this == StateHolder36) return@let 198

            if (this == StateHolder37) return@let 199

            if (this == StateHolder38) return@let 200

            if (this == StateHolder39) return@let 201

            if (this == StateHolder40) return@let 202

            if (this == StateHolder41) return@let 203

            if (this == StateHolder42) return@let 204

            if (this == StateHolder43) return@let 205

            if (this == StateHolder44) return@let 206

            if (this == StateHolder45) return@let 207

            if (this == StateHolder47) return@let 208

            if (this == StateHolder48) return@let 209

            if (this == StateHolder49) return@let 210

            if (this == StateHolder50) return@let 211

            if (this == StateHolder51) return@let 212

            if (this == StateHolder52) return@let 213

            if (this == StateHolder53) return@let 214

            if (this == StateHolder54) return@let 215

            if (this == StateHolder55) return@let 216

            if (this == StateHolder56) return@let 217

            if (this == StateHolder57) return@let 218

            if (this == Holder01) return@let 219

            if (this == Holder02) return@let 220

            if (this == Holder03) return@let 221

            if (this == Holder04) return@let 222

            if (this == Holder05) return@let 223

            if (this == Holder06) return@let 224

            if (this == Holder07) return@let 225

            if (this == Holder08) return@let 226

            if (this == Holder09) return@let 227

            // StateHolder27 sits inside the Holder01 to Holder18 run, between Holder09 at 227 and
            // Holder10 at 229.
            if (this == StateHolder27) return@let 228

            if (this == Holder10) return@let 229

            if (this == Holder11) return@let 230

            if (this == Holder12) return@let 231

            if (this == Holder13) return@let 232

            if (this == Holder14) return@let 233

            if (this == Holder15) return@let 234

            if (this == Holder16) return@let 235

            if (this == Holder17) return@let 236

            if (this == Holder18) return@let 237

            if (this == StateSlot43) return@let 238

            if (this == Entry239) return@let 239

            if (this == Variant5) return@let 240

            if (this == Variant6) return@let 241

            if (this == StateSlot07) return@let 242

            if (this == Entry243) return@let 243

            // ZeroSlot is matched only here at 244, so a call for ZeroSlot first loads every
            // object tested above it.
            if (this == ZeroSlot) return@let 244

            if (this == StateSingleton02) return@let 245

            if (this == StateSlot492) return@let 246

            if (this == Entry247) return@let 247

            if (this == StateSlot38) return@let 248

            if (this == StateSlot30) return@let 249

            if (this == StateSingleton06) return@let 250

            if (this == Entry251) return@let 251

            if (this == WindowAttachOutcome) return@let 252

            if (this == ScrollSettledOutcome) return@let 253

            if (this == Entry254) return@let 254

            if (this == Entry255) return@let 255

            if (this == StateSlot16) return@let 256

            if (this == StateSlot17) return@let 257

            if (this == Entry258) return@let 258

            if (this == Entry259) return@let 259

            if (this == StateSlot20) return@let 260

            if (this == Entry261) return@let 261

            if (this == StateSlot222) return@let 262

            if (this == Entry263) return@let 263

            if (this == StateSlot24) return@let 264

            if (this == StateSlot42) return@let 265

            if (this == Holder19) return@let 266

            if (this == Entry267) return@let 267

            if (this == Holder24) return@let 268

            if (this == Entry269) return@let 269

            if (this == Entry270) return@let 270

            if (this == Holder27) return@let 271

            if (this == Holder28) return@let 272

            if (this == Holder29) return@let 273

            if (this == Holder30) return@let 274

            if (this == Holder31) return@let 275

            if (this == Holder34) return@let 276

            if (this == Entry277) return@let 277

            if (this == Holder36) return@let 278

            if (this == Holder46) return@let 279

            if (this == StateSingleton08) return@let 280

            if (this == StateSingleton09) return@let 281

            if (this == StateSingleton07) return@let 282

            if (this == StateSingleton10) return@let 283

            if (this == StateSingleton11) return@let 284

            if (this == StateSingleton12) return@let 285

            if (this == StateSingleton14) return@let 286

            if (this == Entry287) return@let 287

            if (this == Entry288) return@let 288

            if (this == Entry289) return@let 289

            if (this == StateSingleton34) return@let 290

            if (this == StateSlot032) return@let 291

            if (this == StateSlot04) return@let 292

            if (this == StateSlot052) return@let 293

            if (this == StateSlot072) return@let 294

            if (this == StateSlot062) return@let 295

            if (this == StateSlot08) return@let 296

            if (this == StateSlot092) return@let 297

            if (this == StateSlot162) return@let 298

            if (this == StateSlot172) return@let 299

            if (this == StateSlot18) return@let 300

            if (this == StateSlot19) return@let 301

            if (this == StateSlot22) return@let 302

            if (this == StateSlot23) return@let 303

            if (this == StateSlot242) return@let 304

            if (this == StateSlot252) return@let 305

            if (this == StateSlot26) return@let 306

            if (this == StateSlot27) return@let 307

            if (this == StateSlot28) return@let 308

            if (this == StateSlot29) return@let 309

            if (this == StateSlot302) return@let 310

            if (this == StateSlot31) return@let 311

            if (this == StateSlot32) return@let 312

            if (this == StateSlot332) return@let 313

            if (this == StateSlot34) return@let 314

            if (this == StateSlot35) return@let 315

            if (this == StateSlot362) return@let 316

            if (this == StateSlot37) return@let 317

            if (this == Variant17) return@let 318

            if (this == Variant26) return@let 319

            if (this == Variant27) return@let 320

            if (this == Variant29) return@let 321

            if (this == Variant30) return@let 322

            if (this == Variant31) return@let 323

            if (this == Variant32) return@let 324

            if (this == Variant33) return@let 325

            if (this == Variant34) return@let 326

            if (this == Variant35) return@let 327

            if (this == Variant36) return@let 328

            if (this == Variant37) return@let 329

            if (this == Variant38) return@let 330

            if (this == Variant41) return@let 331

            if (this == Variant43) return@let 332

            if (this == Variant44) return@let 333

            if (this == Variant45) return@let 334

            if (this == Variant46) return@let 335

            if (this == Variant50) return@let 336

            if (this == Variant49) return@let 337

            if (this == Variant51) return@let 338

            if (this == StateSingleton012) return@let 339

            if (this == StateSingleton032) return@let 340

            if (this == StateSingleton042) return@let 341

            if (this == StateSingleton572) return@let 342

            if (this == StateSlot01) return@let 343

            if (this == StateSlot02) return@let 344

            if (this == StateSingleton052) return@let 345

            if (this == StateSingleton062) return@let 346

            if (this == StateSingleton072) return@let 347

            if (this == StateSingleton102) return@let 348

            if (this == StateSingleton112) return@let 349

            if (this == StateSingleton152) return@let 350

            if (this == StateSingleton162) return@let 351

            if (this == StateSingleton172) return@let 352

            if (this == StateSingleton182) return@let 353

            if (this == StateSingleton192) return@let 354

            if (this == StateSingleton202) return@let 355

            if (this == StateSingleton232) return@let 356

            if (this == StateSingleton242) return@let 357

            if (this == StateSingleton252) return@let 358

            if (this == StateSingleton262) return@let 359

            if (this == StateSingleton522) return@let 360

            if (this == StateSlot432) return@let 361

            if (this == StateSlot56) return@let 362

            if (this == StateSlot102) return@let 363

            if (this == StateSlot11) return@let 364

            if (this == StateSlot12) return@let 365

            if (this == StateSlot13) return@let 366

            if (this == StateSlot142) return@let 367

            if (this == StateSlot15) return@let 368

            if (this == StateSlot21) return@let 369

            if (this == StateSlot202) return@let 370

            if (this == StateSlot382) return@let 371

            if (this == StateSingleton552) return@let 372

            if (this == StateSingleton562) return@let 373

            if (this == StateSlot452) return@let 374

            if (this == StateHolder15) return@let 375

            if (this == StateHolder16) return@let 376

            if (this == StateHolder20) return@let 377

            if (this == Holder40) return@let 378

            if (this == Holder47) return@let 379

            if (this == StateSingleton13) return@let 380

            if (this == Variant55) return@let 381

            if (this == Variant56) return@let 382

            if (this == Variant52) return@let 383

            if (this == Variant53) return@let 384

            if (this == Variant54) return@let 385

            if (this == StateSingleton092) return@let 386

            if (this == StateSingleton212) return@let 387

            if (this == StateSingleton222) return@let 388

            if (this == StateSlot44) return@let 389

            if (this == StateSingleton532) return@let 390

            if (this == StateHolder46) return@let 391

            if (this == StateSingleton272) return@let 392

            if (this == Variant28) return@let 393

            if (this == StateSingleton082) return@let 394

            if (this == StateSingleton412) return@let 395

            if (this == StateSingleton422) return@let 396

            if (this == StateSingleton432) return@let 397

            if (this == StateSingleton462) return@let 398

            if (this == StateSingleton472) return@let 399

            if (this == StateSingleton452) return@let 400

            if (this == StateSingleton442) return@let 401

            if (this == StateSingleton362) return@let 402

            if (this == StateSingleton37) return@let 403

            if (this == StateSingleton392) return@let 404

            if (this == StateSingleton402) return@let 405

            if (this == StateSingleton382) return@let 406

            if (this == StateSingleton512) return@let 407

            if (this == StateSingleton482) return@let 408

            if (this == StateSingleton502) return@let 409

            if (this == StateSingleton492) return@let 410

            if (this == StateSingleton122) return@let 411

            if (this == StateSingleton142) return@let 412

            if (this == StateSingleton132) return@let 413

            if (this == Variant22) return@let 414

            if (this == Variant23) return@let 415

            if (this == Variant25) return@let 416

            if (this == Variant24) return@let 417

            if (this == Variant18) return@let 418

            if (this == Variant19) return@let 419

            if (this == Variant20) return@let 420

            if (this == Variant21) return@let 421

            if (this == StateSingleton302) return@let 422

            if (this == StateSingleton292) return@let 423

            if (this == StateSingleton322) return@let 424

            if (this == StateSingleton312) return@let 425

            if (this == StateSingleton342) return@let 426

            if (this == StateSingleton332) return@let 427

            if (this == Variant42) return@let 428

            if (this == Holder26) return@let 429

            if (this == Holder33) return@let 430

            if (this == Holder32) return@let 431

            if (this == StateSingleton30) return@let 432

            if (this == Entry433) return@let 433

            if (this == EdgeTraceOutcome) return@let 434

            if (this == StateSlot14) return@let 435

            if (this == StateSingleton18) return@let 436

            if (this == StateSingleton29) return@let 437

            if (this == Entry438) return@let 438

            if (this == StateSlot122) return@let 439

            if (this == Entry440) return@let 440

            if (this == GestureFlingOutcome) return@let 441

            if (this == Entry442) return@let 442

            if (this == Entry443) return@let 443

            if (this == Entry444) return@let 444

            if (this == NodeTreeOutcome) return@let 445

            if (this == Entry446) return@let 446

            if (this == Entry447) return@let 447

            if (this == Entry448) return@let 448

            if (this == FrameTimerOutcome) return@let 449

            if (this == Entry450) return@let 450

            if (this == VelocityEdgeOutcome) return@let 451

            if (this == Entry452) return@let 452

            if (this == RetryBackoffOutcome) return@let 453

            if (this == RevisionVectorOutcome) return@let 454

            if (this == Entry455) return@let 455

            if (this == Entry456) return@let 456

            if (this == Entry457) return@let 457

            if (this == Entry458) return@let 458

            if (this == ZoneIndexOutcome) return@let 459

            if (this == Entry460) return@let 460

            if (this == Entry461) return@let 461

            if (this == UnhandledHookOutcome) return@let 462

            if (this == StateSingleton15) return@let 463

            if (this == StateSingleton16) return@let 464

            if (this == StateSingleton17) return@let 465

            // Indexes 466 to 470 are tested in the order 468, 469, 470, 466, 467; since each
            // object matches only one branch, this order changes which objects are loaded before
            // the match, not the result.
            if (this == AlphaSampleOutcome) return@let 468

            if (this == Entry469) return@let 469

            if (this == Entry470) return@let 470

            if (this == Entry466) return@let 466

            if (this == FrameOrderOutcome) return@let 467

            if (this == QueueFlushOutcome) return@let 471

            if (this == Entry472) return@let 472

            if (this == KeyRingOutcome) return@let 473

            if (this == IndexMapOutcome) return@let 474

            if (this == CacheLineOutcome) return@let 475

            if (this == StateSlot36) return@let 476

            if (this == Entry477) return@let 477

            if (this == Entry478) return@let 478

            if (this == JobCompletionOutcome) return@let 479

            if (this == StateSlot53) return@let 480

            if (this == StateSlot54) return@let 481

            if (this == StateSlot51) return@let 482

            if (this == StateSlot502) return@let 483

            if (this == StateSlot52) return@let 484

            if (this == Entry485) return@let 485

            // ThirdSlot, at 486, is the last branch and the highest index.
            if (this == ThirdSlot) return@let 486

            // Reached for any object without a branch, such as ContextMenuOutcome, Signal0x00,
            // DecoderMixName or any MarkerNN. NoWhenBranchMatchedException is an unchecked
            // exception, so callers get no compile-time warning.
            throw NoWhenBranchMatchedException()
        }
    }
}
