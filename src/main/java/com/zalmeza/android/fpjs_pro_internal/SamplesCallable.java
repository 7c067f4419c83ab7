package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

/**
 * Returns the sensor samples when the registry's snapshot has the second flag set, and an empty
 * list otherwise.
 */
public final class SamplesCallable<V> implements Callable {
    private static int flowParity = 1;
    private static int flowState;
    private SensorRegistry registry;
    private Sensor sensor;

    public SamplesCallable(SensorRegistry sensorRegistry, Sensor sensor) {
        this.registry = sensorRegistry;
        this.sensor = sensor;
    }

    @Override
    public final Object call() {
        int i = 2 % 2;
        int i1 = flowState + 73;
        flowParity = i1 % 128;
        int i2 = i1 % 2;
        Object[] args = {this.registry};
        int seed = CounterHolder.nextSeed();
        int seed1 = CounterHolder.nextSeed();
        // Each snapshot field below comes from a separate dispatch call with the same key pair and
        // the registry as the only argument, cast to SignalSnapshot each time.
        if (((SignalSnapshot) SensorRegistry.dispatch(seed, CounterHolder.nextSeed(), CounterHolder.nextSeed(),
                1928159515, -1928159515, args, seed1)).isSecondFlag()) {
            int i3 = flowParity;
            int i4 = (i3 & 0x59) + (i3 | 0x59);
            flowState = i4 % 128;
            int i5 = i4 % 2;
            Object[] args1 = new Object[1];
            SensorRegistry current = this.registry;
            args1[0] = current;
            Sensor sensor = this.sensor;
            int seed2 = CounterHolder.nextSeed();
            int seed3 = CounterHolder.nextSeed();
            int thirdInt = ((SignalSnapshot) SensorRegistry.dispatch(seed2, CounterHolder.nextSeed(),
                    CounterHolder.nextSeed(), 1928159515, -1928159515, args1, seed3)).getThirdInt();
            Object[] args2 = {this.registry};
            int seed4 = CounterHolder.nextSeed();
            int seed5 = CounterHolder.nextSeed();
            long secondLong = ((SignalSnapshot) SensorRegistry.dispatch(seed4, CounterHolder.nextSeed(),
                    CounterHolder.nextSeed(), 1928159515, -1928159515, args2, seed5)).getSecondLong();
            Object[] args3 = {this.registry};
            int seed6 = CounterHolder.nextSeed();
            int seed7 = CounterHolder.nextSeed();
            // This callable reads the third int, second long and fourth int. CounterHolder reads
            // the first int, first long and second int for the same util call.
            List list = SensorRegistry.util(current, sensor, thirdInt, secondLong,
                    ((SignalSnapshot) SensorRegistry.dispatch(seed6, CounterHolder.nextSeed(),
                    CounterHolder.nextSeed(), 1928159515, -1928159515, args3, seed7)).getFourthInt());
            int i6 = flowState + 77;
            flowParity = i6 % 128;
            int i7 = i6 % 2;
            return list;
        }
        // The flag-off path returns an empty list rather than null.
        List list = CollectionsKt.emptyList();
        int i3 = flowState + 59;
        flowParity = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return list;
    }
}
