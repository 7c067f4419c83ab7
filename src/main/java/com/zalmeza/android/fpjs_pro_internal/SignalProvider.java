/*
 * Declares accessors for a large set of signals, one method per value. Most return a typed Signal
 * wrapping a String, Integer, Boolean, Float, list or map; others return grouped types
 * SignalGroup1 through SignalGroup11, a Pair or Triple of string signals, IntegerAttribute,
 * MeasuredStateAttribute, or a bare String. Every method but one takes no arguments.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public interface SignalProvider {
    Signal<List<String>> stringListSignal1();

    Signal<Integer> integerSignal1();

    Signal<List<String>> stringListSignal2();

    Signal<String> stringSignal1();

    Signal<List<List<Float>>> floatMatrixSignal1();

    Signal<String> stringSignal2();

    SignalGroup1 signalGroup1();

    Signal<String> stringSignal3();

    Signal<Integer> integerSignal2();

    Signal<String> stringSignal4();

    Signal<List<Map<String, Object>>> mapListSignal1();

    Signal<String> stringSignal5();

    Signal<List<Map<String, String>>> stringMapListSignal();

    Signal<String> stringSignal6();

    Signal<Integer> integerSignal3();

    SignalGroup2 signalGroup2();

    Signal<String> stringSignal7();

    Signal<Integer> integerSignal4();

    Signal<Integer> integerSignal5();

    Signal<Boolean> booleanSignal1();

    SignalGroup3 signalGroup3();

    SignalGroup4 signalGroup4();

    Signal<Integer> integerSignal6();

    SignalGroup5 signalGroup5();

    Signal<Integer> integerSignal7();

    Signal<List<Map<String, Object>>> mapListSignal2();

    Signal<Integer> integerSignal8();

    SignalGroup6 signalGroup6();

    Signal<Boolean> booleanSignal2();

    Signal<Integer> integerSignal9();

    /**
     * Map values are typed as Object, so callers must check and cast each entry themselves.
     */
    Signal<Map<String, Object>> mapSignal1();

    Signal<List<Map<String, Object>>> mapListSignal3();

    Signal<Boolean> booleanSignal3();

    SignalGroup7 signalGroup7();

    SignalGroup8 signalGroup8();

    Signal<Integer> integerSignal10();

    /**
     * Returns a bare String with no Signal wrapper, like stringValue2 and stringValue3.
     */
    String stringValue1();

    Signal<List<Map<String, Object>>> mapListSignal4();

    Signal<List<String>> stringListSignal3();

    Signal<List<Map<String, Object>>> mapListSignal5();

    Signal<Integer> integerSignal11();

    Signal<Boolean> booleanSignal4();

    Signal<String> stringSignal8();

    Signal<Integer> integerSignal12();

    Signal<Integer> integerSignal13();

    Signal<Map<String, Object>> mapSignal2();

    Signal<List<Map<String, Object>>> mapListSignal6();

    Signal<Boolean> booleanSignal5();

    Signal<Integer> integerSignal14();

    /**
     * The Triple holds three independent Signal<String> values, read through its first, second and
     * third components.
     */
    Triple<Signal<String>, Signal<String>, Signal<String>> stringSignalTriple1();

    SignalGroup9 signalGroup9();

    Triple<Signal<String>, Signal<String>, Signal<String>> stringSignalTriple2();

    SignalGroup10 signalGroup10();

    Signal<Map<String, Integer>> integerMapSignal();

    Signal<Boolean> booleanSignal6();

    Signal<Integer> integerSignal15();

    /**
     * Two independent string signals, read through the Pair's first and second components.
     */
    Pair<Signal<String>, Signal<String>> stringSignalPair();

    Signal<Map<String, String>> stringMapSignal();

    Signal<Integer> integerSignal16();

    Signal<Boolean> booleanSignal7();

    SignalGroup11 signalGroup11();

    Signal<String> stringSignal9();

    IntegerAttribute integerAttribute();

    Signal<String> stringSignal10();

    Signal<String> stringSignal11();

    Signal<List<Integer>> integerListSignal();

    Signal<Boolean> booleanSignal8();

    Signal<Map<String, Long>> longMapSignal();

    Signal<String> stringSignal12();

    Signal<Boolean> booleanSignal9();

    /**
     * The only accessor with a parameter; callers must supply a SignalInput to get this signal.
     */
    Signal<String> stringSignalFor(SignalInput input);

    String stringValue2();

    Signal<String> stringSignal13();

    Signal<Integer> integerSignal17();

    Signal<Boolean> booleanSignal10();

    Signal<Integer> integerSignal18();

    MeasuredStateAttribute measuredStateAttribute();

    Signal<Integer> integerSignal19();

    /**
     * Each map value is an array of boxed Long, so individual elements can be null and must be
     * checked before unboxing.
     */
    Signal<Map<String, Long[]>> longArrayMapSignal();

    Signal<Integer> integerSignal20();

    Signal<Boolean> booleanSignal11();

    Signal<Integer> integerSignal21();

    Signal<Float> floatSignal();

    String stringValue3();

    Signal<Integer> integerSignal22();

    Signal<Map<String, Object>> mapSignal3();

    Signal<String> stringSignal14();

    Signal<List<List<Float>>> floatMatrixSignal2();

    Signal<Integer> integerSignal23();
}
