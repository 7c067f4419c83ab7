/*
 * Holds the URL read from a UrlTemplate, together with a fixed mode and headers, and serves them
 * as a RequestSpec. getUrl and getParams return directly. getMode and getHeaders route through
 * dispatch, which calls fetchParams when its computed value equals 1 and resolveSource otherwise.
 * The private accessors rewrite the static index and state fields modulo 128. randomValue supplies
 * the extra dispatch arguments and draws a new Random value only on every 9157718th call.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Map;
import java.util.Random;

import kotlin.collections.MapsKt;

/**
 * Request spec built from a template path. The mode is always Mode.Plain and the headers
 * always empty. Two of the accessors reach these fields through dispatch.
 */
public final class SourceCollector implements RequestSpec {

    /**
     * Counts calls to randomValue. cachedRandom holds the last Random.nextInt() result it drew.
     */
    public static int counter = 0;

    private static int index = 1;
    private static int state = 0;
    public static int cachedRandom = 0;
    private final String path;
    private final Mode mode;
    private final Map<String, String> headers;

    // Evaluates an opaque expression of the key arguments to pick the handler
    public static Object dispatch(int noise1, int noise2, int noise3, int keyA, int keyB,
                                  Object[] args,
                                  int noise4) {

        // orBits, bothSet and mixed are bitwise mixes of keyA, keyB and noise4. Together with sum
        // and its square they feed poly.
        int orBits = keyB | noise4;
        int notKeyA = ~keyA;
        int notNoise4 = ~noise4;
        int bothSet = ~(notKeyA | notNoise4);
        int mixed = ~(noise4 | notKeyA) | ~(notNoise4 | keyB);
        int sum = keyB + keyA + noise2 + 1389894630 * noise3 + -1243605516 * noise1;
        int sumSquared = sum * sum;

        int poly = keyB * -88671125
                - 261777699 + keyA * -88671149 + orBits * -12
                + bothSet * 12 + mixed * 12 + noise2 * -88671137
                + noise3 * -349388198 + noise1 * -147040884
                + sumSquared * 182059008;

        // The int arithmetic wraps modulo 2^32. A result of 1 returns the headers map and any
        // other result returns the Mode. The Map cast in getHeaders needs the first case and the
        // Mode cast in getMode needs the second.
        if ((-345998475 * keyB
                + 1335230464 + 862422157 * keyA + -1543273332 * orBits
                + bothSet * 1543273332 + 1543273332 * mixed
                + -1889271808 * noise2 + 1607991296 * noise3
                + -548405248 * noise1 + -1553596416 * sumSquared
                + poly * poly * -132513792
        ) == 1) {
            return fetchParams(args);
        } else {
            return resolveSource(args);
        }
    }

    public SourceCollector(UrlTemplate template) {
        // The URL is read from the template only once, so the stored path does not follow the
        // template afterwards.
        this.path = template.getUrl();
        this.mode = Mode.Plain.INSTANCE;
        this.headers = MapsKt.emptyMap();
    }

    private static Object resolveSource(Object[] objects) {
        SourceCollector collector = (SourceCollector) objects[0];
        int i = 2 % 2;
        int current = index;
        // (x ^ 25) + ((x & 25) << 1) equals x + 25, so an index of 3 gives a state of 28.
        int next = (current ^ 25) + ((current & 25) << 1);
        state = next % 128;
        int parity = next % 2;
        Mode source = collector.getSource();
        if (parity != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return source;
    }

    @Override
    public final String getUrl() {
        int i = 2 % 2;
        int current = index;
        int next = (current & 89) + (current | 89);
        state = next % 128;
        int parity = next % 2;
        String str = this.path;
        if (parity != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        state = (current + 1) % 128;
        int nextParity = (current + 1) % 2;
        return str;
    }

    private Mode getSource() {
        int i = 2 % 2;
        int current = state;
        // ((x | 73) << 1) - (x ^ 73) equals x + 73. For example, a state of 4 gives an index of
        // 77.
        index = (((current | 73) << 1) - (current ^ 73)) % 128;
        int parity = (((current | 73) << 1) - (current ^ 73)) % 2;
        Mode source = this.mode;
        if (parity == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return source;
    }

    private static Object fetchParams(Object[] objects) {
        SourceCollector collector = (SourceCollector) objects[0];
        int i = 2 % 2;
        int current = state;
        int next = (current ^ 113) + ((current & 113) << 1);
        index = next % 128;
        int parity = next % 2;
        Map map = collector.headers;
        if (parity == 0) {
            int trap = 92 / 0;
        }
        // This reuses the state read above, so index ends as state + 39 modulo 128 and replaces
        // the state + 113 value.
        int after = (current ^ 39) + ((current & 39) << 1);
        index = after % 128;
        int afterParity = after % 2;
        return map;
    }

    @Override
    public final Map<String, Object> getParams(ReflectionInvoker2 reflectionInvoker2) {
        int i = 2 % 2;
        int current = state;
        int next = current + 15;
        index = next % 128;
        int parity = next % 2;
        Map<String, Object> emptyMap = MapsKt.emptyMap();
        int currentIndex = index;
        // (x ^ 1) + ((x & 1) << 1) equals x + 1, so state becomes index + 1 modulo 128.
        int after = (currentIndex ^ 1) + ((currentIndex & 1) << 1);
        state = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return emptyMap;
    }

    /**
     * The first call sees a counter of 0 and draws a value. The next 9157717 calls return
     * cachedRandom. Once the int counter overflows it goes negative, and a zero remainder still
     * triggers a new draw.
     */
    public static int randomValue() {
        int current = counter;
        int modulo = current % 9157718;
        counter = current + 1;
        if (modulo != 0) {
            return cachedRandom;
        }
        cachedRandom = new Random().nextInt();
        return cachedRandom;
    }

    @Override
    public final Mode getMode() {
        Object[] args = new Object[1];
        args[0] = this;
        // noise4 is drawn first but passed last, and the first argument is a fourth randomValue()
        // call.
        int noise4 = randomValue();
        int noise2 = randomValue();
        int noise3 = randomValue();

        // The cast requires dispatch to hand back the Mode for this key pair. The
        // randomValue() arguments vary on every call.
        return (Mode) dispatch(randomValue(), noise2, noise3, -891029999, 891029999, args, noise4);
    }

    @Override
    public final Map<String, String> getHeaders() {
        Object[] args = new Object[1];
        args[0] = this;

        int noise4 = randomValue();
        int noise2 = randomValue();
        int noise3 = randomValue();

        // The raw Map cast is unchecked. The caller gets the headers map that fetchParams returns.
        return (Map) dispatch(randomValue(), noise2, noise3, -1070422616, 1070422617, args, noise4);
    }
}
