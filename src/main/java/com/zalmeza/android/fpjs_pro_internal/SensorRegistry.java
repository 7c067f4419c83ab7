// The motion-sensor sampler that CounterHolder, SamplesCallable and SensorProviderBuilder name, which no file held.
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

/**
 * Samples two motion sensors as the server's snapshot asks: the accelerometer when its first flag
 * is set (CounterHolder), the gyroscope when its second flag is set (SamplesCallable).
 */
public final class SensorRegistry implements SignalsProvider {
    private final SensorManager sensorManager;
    private final SignalSnapshot snapshot;

    public SensorRegistry(SensorManager sensorManager, SignalSnapshot snapshot) {
        this.sensorManager = sensorManager;
        this.snapshot = snapshot;
    }

    // The callers' only key pair (1928159515, -1928159515) reads the snapshot of args[0].
    public static Object dispatch(int seed0, int seed1, int seed2, int selector, int check, Object[] args, int seed3) {
        return ((SensorRegistry) args[0]).snapshot;
    }

    @Override
    public FloatMatrixPair getMatrixPair() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        return new FloatMatrixPair((List<List<Float>>) new CounterHolder<>(this, accelerometer).call(),
                (List<List<Float>>) new SamplesCallable<>(this, gyroscope).call());
    }

    /**
     * Reads up to maxSamples readings of the sensor at the given period, for at most timeoutMs;
     * each row holds one event's values. A device without the sensor gives an empty list.
     */
    public static List<List<Float>> util(SensorRegistry registry, Sensor sensor, int samplingPeriodUs, long timeoutMs,
                                         int maxSamples) {
        if (sensor == null) {
            return CollectionsKt.emptyList();
        }
        List<List<Float>> rows = new ArrayList<>();
        CountDownLatch full = new CountDownLatch(1);
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                synchronized (rows) {
                    if (rows.size() < maxSamples) {
                        List<Float> row = new ArrayList<>();
                        for (float value : event.values) {
                            row.add(value);
                        }
                        rows.add(row);
                    }
                    if (rows.size() >= maxSamples) {
                        full.countDown();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor changed, int accuracy) {
            }
        };
        HandlerThread thread = new HandlerThread("SensorRegistry");
        thread.start();
        registry.sensorManager.registerListener(listener, sensor, samplingPeriodUs, new Handler(thread.getLooper()));
        try {
            full.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } finally {
            registry.sensorManager.unregisterListener(listener);
            thread.quitSafely();
        }
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }
}
