/*
 * Single-assignment holder. The first onValue stores the value and releases the one-count latch,
 * so a thread awaiting latch can then read value.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.concurrent.CountDownLatch;

public final class LatchValue<T> implements ValueCallback<T> {
    public volatile T value;
    public final CountDownLatch latch = new CountDownLatch(1);

    private final LogcatLogger logger = new LogcatLogger();

    public final boolean isSet() {
        return latch.getCount() == 0;
    }

    @Override
    public final void onValue(T value) {
        if (!isSet()) {
            // The value is written before countDown so a thread released by the latch reads it.
            this.value = value;
            latch.countDown();
        }
    }
}
