package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;

/**
 * Collects the first three values of each sensor event into the shared list and counts the latch
 * down once for every event received.
 */
public final class SensorSampleListener implements SensorEventListener {
    private static int flowState;
    private static int flowParity = 1;
    private CountDownLatch latch;
    private LinkedList<List<Float>> samples;

    SensorSampleListener(CountDownLatch countDownLatch, LinkedList<List<Float>> list) {
        this.latch = countDownLatch;
        this.samples = list;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int i = 2 % 2;
        int state = flowState;
        int i1 = (state & 0x33) + (state | 0x33);
        flowParity = i1 % 128;
        int i2 = i1 % 2;
        CountDownLatch latch = this.latch;
        if (i2 == 0) {
            latch.countDown();
            ((Object) null).hashCode();
            throw null;
        }
        // The latch is counted down before the event is read, so a null event or null values array
        // still releases a waiting thread.
        latch.countDown();
        readValues:
        {
            // A null event or a null values array adds no sample.
            if (sensorEvent != null) {
                int i3 = flowParity + 57;
                flowState = i3 % 128;
                float[] values;
                if (i3 % 2 != 0) {
                    values = sensorEvent.values;
                    int i4 = 46 / 0;
                    if (values == null) {
                        break readValues;
                    }
                } else {
                    values = sensorEvent.values;
                    if (values == null) {
                        break readValues;
                    }
                }
                // Only indexes 0 to 2 are read; an event whose values array holds fewer than three
                // entries throws here.
                this.samples.add(CollectionsKt.listOf(Float.valueOf(values[0]), Float.valueOf(values[1]), Float.valueOf(values[2])));
                int state1 = flowState;
                int i5 = (state1 ^ 0x1b) + ((state1 & 0x1b) << 1);
                flowParity = i5 % 128;
                if (i5 % 2 == 0) {
                    int i6 = 66 / 0;
                }
                return;
            }
        }
        int state2 = flowState;
        int i7 = ((state2 | 0x4f) << 1) - (state2 ^ 0x4f);
        flowParity = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        int i1 = 2 % 2;
        int i2 = flowParity + 33;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }
}
