package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.SensorManager;

/**
 * Builds a SensorRegistry, preferring a snapshot given to withSnapshot over the one passed to the
 * constructor.
 */
public final class SensorProviderBuilder {
    private static int flowState;
    private static int flowParity = 1;
    private SignalSnapshot overrideSnapshot;
    private final SensorManager sensorManager;
    private final SignalSnapshot defaultSnapshot;

    public SensorProviderBuilder(SensorManager sensorManager, SignalSnapshot signalSnapshot) {
        this.sensorManager = sensorManager;
        this.defaultSnapshot = signalSnapshot;
    }

    public final SensorProviderBuilder withSnapshot(SignalSnapshot signalSnapshot) {
        int i = 2 % 2;
        int state = flowState;
        int i1 = ((state | 0x19) << 1) - (state ^ 0x19);
        flowParity = i1 % 128;
        if (i1 % 2 == 0) {
            this.overrideSnapshot = signalSnapshot;
            ((Object) null).hashCode();
            throw null;
        }
        // Returns this so calls can be chained. A later call replaces the earlier snapshot.
        this.overrideSnapshot = signalSnapshot;
        return this;
    }

    public final SignalsProvider build() {
        SignalSnapshot signalSnapshot = this.overrideSnapshot;
        // A null override, including withSnapshot(null), falls back to the default snapshot.
        if (!(signalSnapshot != null)) {
            signalSnapshot = this.defaultSnapshot;
        }
        // Every build call creates a new registry, and the builder keeps no reference to it.
        return (SignalsProvider) new SensorRegistry(this.sensorManager, signalSnapshot);
    }
}
