package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

/**
 * Same shape as SamplesCallable, but gated on the first flag and passing the first int, first long
 * and second int to util.
 */
public final class CounterHolder<V> implements Callable {
    private static int flowState;
    /**
     * Counts every nextSeed call and grows without bound. Past Integer.MAX_VALUE it wraps
     * negative, and a zero remainder still triggers a refresh.
     */
    public static int seedCalls;
    private static int flowParity = 1;
    /**
     * Holds the last uptime read, cast to int.
     */
    public static int seedValue;
    private SensorRegistry registry;
    private Sensor sensor;

    public CounterHolder(SensorRegistry sensorRegistry, Sensor sensor) {
        this.registry = sensorRegistry;
        this.sensor = sensor;
    }

    @Override
    public final Object call() {
        int i = 2 % 2;
        int i1 = flowState + 35;
        flowParity = i1 % 128;
        int i2 = i1 % 2;
        Object[] args = {this.registry};
        int seed = nextSeed();
        int seed1 = nextSeed();
        if (((SignalSnapshot) SensorRegistry.dispatch(seed, nextSeed(), nextSeed(),
                1928159515, -1928159515, args, seed1)).isFirstFlag()) {
            int i3 = flowState;
            int i4 = (i3 ^ 0x6b) + ((i3 & 0x6b) << 1);
            flowParity = i4 % 128;
            int i5 = i4 % 2;
            SensorRegistry current = this.registry;
            if (i5 == 0) {
                Sensor sensor = this.sensor;
                Object[] args1 = {current};
                int seed2 = nextSeed();
                int seed3 = nextSeed();
                int firstInt = ((SignalSnapshot) SensorRegistry.dispatch(seed2, nextSeed(),
                        nextSeed(), 1928159515, -1928159515, args1, seed3)).getFirstInt();
                Object[] args2 = {this.registry};
                int seed4 = nextSeed();
                int seed5 = nextSeed();
                long firstLong = ((SignalSnapshot) SensorRegistry.dispatch(seed4, nextSeed(),
                        nextSeed(), 1928159515, -1928159515, args2, seed5)).getFirstLong();
                Object[] args3 = {this.registry};
                int seed6 = nextSeed();
                int seed7 = nextSeed();
                List list = SensorRegistry.util(current, sensor, firstInt, firstLong,
                        ((SignalSnapshot) SensorRegistry.dispatch(seed6, nextSeed(),
                        nextSeed(), 1928159515, -1928159515, args3, seed7)).getSecondInt());
                int i7 = 14 / 0;
                return list;
            }
            // The first int, first long and second int are fetched by separate dispatch calls, in
            // that order, before util runs.
            Sensor sensor = this.sensor;
            Object[] args1 = {current};
            int seed2 = nextSeed();
            int seed3 = nextSeed();
            int firstInt = ((SignalSnapshot) SensorRegistry.dispatch(seed2, nextSeed(),
                    nextSeed(), 1928159515, -1928159515, args1, seed3)).getFirstInt();
            Object[] args2 = {this.registry};
            int seed4 = nextSeed();
            int seed5 = nextSeed();
            long firstLong = ((SignalSnapshot) SensorRegistry.dispatch(seed4, nextSeed(),
                    nextSeed(), 1928159515, -1928159515, args2, seed5)).getFirstLong();
            Object[] args3 = {this.registry};
            int seed6 = nextSeed();
            int seed7 = nextSeed();
            return SensorRegistry.util(current, sensor, firstInt, firstLong,
                    ((SignalSnapshot) SensorRegistry.dispatch(seed6, nextSeed(),
                    nextSeed(), 1928159515, -1928159515, args3, seed7)).getSecondInt());
        }
        // The flag-off path returns an empty list rather than null.
        List list = CollectionsKt.emptyList();
        int parity = flowParity;
        int i3 = ((parity | 0x2b) << 1) - (parity ^ 0x2b);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        return list;
    }

    // Refreshes the cached uptime value only on every 9426313th call.
    public static int nextSeed() {
        int calls = seedCalls;
        // A refresh happens when the count is a multiple of 9426313. The very first call (count 0)
        // reads the clock, and calls 1 through 9426312 reuse that value.
        int i = calls % 9426313;
        seedCalls = calls + 1;
        if (i != 0) {
            return seedValue;
        }
        // The int cast wraps once uptime passes 2^31 ms, about 24.8 days.
        return seedValue = (int) SystemClock.uptimeMillis();
    }
}
