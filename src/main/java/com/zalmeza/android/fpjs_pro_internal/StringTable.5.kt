package com.zalmeza.android.fpjs_pro_internal

// Nested singleton objects, each with private counter state that is set up when the object is first initialised.
sealed class StringTable {

    /**
     * Each object's init block runs once, on first access, under the JVM class initialisation
     * lock. No sum in this file exceeds 122, so rem(128) returns it unchanged; here dataCounter
     * becomes 1 + 23 = 24.
     */
    object StateSingleton01 : StringTable() { private var stateCounter = 1;private var dataCounter = 0;init {   val sum = stateCounter+23
        dataCounter = sum.rem(128)
        sum.rem(2) } }

    /**
     * dataCounter holds 1 only until it is reassigned below, and finishes as 0 + 111 = 111.
     */
    object StateSingleton02 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+111
        dataCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton03 : StringTable() { private var sequenceIndex = 1;private var valueCounter = 0;init {   val sum = sequenceIndex+7
        valueCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton04 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+25
        dataCounter = sum.rem(128)
        // The sum is 0 + 25 = 25, which is odd, so this throw is never reached. An even sum would
        // make the first access to this object fail with ExceptionInInitializerError, and every
        // later access fail with NoClassDefFoundError.
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton05 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+57
        stateCounter = sum.rem(128)
        // This guard throws on an odd sum instead of an even one. 1 + 57 = 58 is even, so it
        // passes, but changing the parity of either operand would throw during initialisation.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton06 : StringTable() { private var valueCounter = 1;private var sequenceIndex = 0;init {   val sum = valueCounter+69
        sequenceIndex = sum.rem(128)
        // 1 + 69 = 70 is even, so this odd-only guard passes.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton07 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+121
        stateCounter = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton08 : StringTable() { private var lastResult = 1;private var dataCounter = 0;init {   val sum = lastResult+125
        dataCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton09 : StringTable() { private var valueCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = valueCounter+17
        lastResult = sum.rem(128)
        // 0 + 17 = 17 is odd, so the division by zero is skipped. If it ran, it would raise
        // ArithmeticException inside the initialiser.
        if (sum.rem(2) == 0) { 76 / 0 } } }

    object StateSingleton10 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+107
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton11 : StringTable() { private var valueCounter = 1;private var lastResult = 0;init {   val sum = valueCounter+21
        lastResult = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton12 : StringTable() { private var stateCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = stateCounter+53
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton13 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+5
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton14 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+89
        dataCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton15 : StringTable() { private var valueCounter = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = valueCounter+65
        dataCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() }   } }

    object StateSingleton16 : StringTable() { private var sequenceIndex = 1;private var stateCounter = 0;init {   val sum = sequenceIndex+39
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton17 : StringTable() { private var dataCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = dataCounter+61
        stateCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() }   } }

    object StateSingleton18 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+55
        sequenceIndex = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton19 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+73
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton20 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+101
        sequenceIndex = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton21 : StringTable() { private var dataCounter = 0;private var valueCounter = 0;init {   valueCounter = 1
        val sum = dataCounter+99
        valueCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton22 : StringTable() { private var valueCounter = 1;private var lastResult = 0;init {   val sum = valueCounter+7
        lastResult = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton23 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+23
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton24 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+85
        lastResult = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton25 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+103
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton26 : StringTable() { private var dataCounter = 0;private var valueCounter = 0;init {   valueCounter = 1
        val sum = dataCounter+19
        valueCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton27 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+31
        lastResult = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton28 : StringTable() { private var stateCounter = 1;private var valueCounter = 0;init {   val sum = stateCounter+41
        valueCounter = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton29 : StringTable() { private var dataCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = dataCounter+117
        sequenceIndex = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton30 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+121
        stateCounter = sum.rem(128)
        // 1 + 121 = 122 is even, so no exception is thrown. This ties with StateSingleton07 for
        // the largest sum and is still under 128.
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton31 : StringTable() { private var sequenceIndex = 1;private var valueCounter = 0;init {   val sum = sequenceIndex+111
        valueCounter = sum.rem(128)
        // 1 + 111 = 112 is even, so no exception is thrown.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton32 : StringTable() { private var stateCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = stateCounter+113
        lastResult = sum.rem(128)
        // 0 + 113 = 113 is odd, so the division is skipped.
        if (sum.rem(2) == 0) {  2 / 0 } } }

    object StateSingleton33 : StringTable() { private var dataCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = dataCounter+79
        stateCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton34 : StringTable() { private var dataCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = dataCounter+55
        stateCounter = sum.rem(128)
        if (sum.rem(2) == 0) {  78 / 0 } } }

    object StateSingleton35 : StringTable() { private var sequenceIndex = 1;private var lastResult = 0;init {   val sum = sequenceIndex+97
        lastResult = sum.rem(128)
        // 1 + 97 = 98 is even, and this division only runs on an odd sum, so it is skipped.
        if (sum.rem(2) != 0) { 71 / 0 } } }

    object StateSingleton36 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+113
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton37 : StringTable() { private var valueCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = valueCounter+9
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton38 : StringTable() { private var stateCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = stateCounter+85
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton39 : StringTable() { private var valueCounter = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = valueCounter+47
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton40 : StringTable() { private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+75
        sequenceIndex = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton41 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+91
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton42 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+119
        lastResult = sum.rem(128)
        // 1 + 119 = 120 is even, so no exception is thrown.
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton43 : StringTable() { private var sequenceIndex = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = sequenceIndex+27
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton44 : StringTable() { private var sequenceIndex = 0;private var dataCounter = 0;init {   dataCounter = 1
        val sum = sequenceIndex+17
        dataCounter = sum.rem(128)
        // 0 + 17 = 17 is odd, so the division is skipped.
        if (sum.rem(2) == 0) {  83 / 0 } } }

    object StateSingleton45 : StringTable() { private var dataCounter = 0;private var sequenceIndex = 0;init {   sequenceIndex = 1
        val sum = dataCounter+103
        sequenceIndex = sum.rem(128)
        if (sum.rem(2) == 0) {  85 / 0 } } }

    object StateSingleton46 : StringTable() { private var lastResult = 0;private var stateCounter = 0;init {   stateCounter = 1
        val sum = lastResult+7
        stateCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton47 : StringTable() { private var stateCounter = 1;private var dataCounter = 0;init {   val sum = stateCounter+65
        dataCounter = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() } } }

    object StateSingleton48 : StringTable() { private var dataCounter = 1;private var stateCounter = 0;init {   val sum = dataCounter+59
        stateCounter = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton49 : StringTable() { private var stateCounter = 1;private var dataCounter = 0;init {   val sum = stateCounter+29
        dataCounter = sum.rem(128)
        // 1 + 29 = 30 is even, so the division is skipped.
        if (sum.rem(2) != 0) {  78 / 0 } } }

    object StateSingleton50 : StringTable() { private var dataCounter = 1;private var lastResult = 0;init {   val sum = dataCounter+69
        lastResult = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton51 : StringTable() { private var valueCounter = 0;private var lastResult = 0;init {   lastResult = 1
        val sum = valueCounter+7
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton52 :StringTable() {  private var lastResult = 1;private var sequenceIndex = 0;init {   val sum = lastResult+73
        sequenceIndex = sum.rem(128)
        // 1 + 73 = 74 is even, so the division is skipped.
        if (sum.rem(2) != 0) {  64 / 0 } } }

    object StateSingleton53 : StringTable() { private var lastResult = 0;private var valueCounter = 0;init {   valueCounter = 1
        val sum = lastResult+87
        valueCounter = sum.rem(128)
        if (sum.rem(2) == 0) { throw NullPointerException() } } }

    object StateSingleton54 : StringTable() { private var valueCounter = 1;private var lastResult = 0;init {   val sum = valueCounter+13
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton55 : StringTable() { private var stateCounter = 1;private var lastResult = 0;init {   val sum = stateCounter+37
        lastResult = sum.rem(128)
        sum.rem(2) } }

    object StateSingleton56 : StringTable() { private var sequenceIndex = 1;private var dataCounter = 0;init {   val sum = sequenceIndex+41
        dataCounter = sum.rem(128)
        if (sum.rem(2) != 0) { throw NullPointerException() }   } }

    object StateSingleton57 : StringTable() { private var valueCounter = 1;private var stateCounter = 0;init {   val sum = valueCounter+43
        stateCounter = sum.rem(128)
        sum.rem(2) } }

}
