/*
 * Runs native work bound to a handle; once invalidate sets the handle to 0, run does nothing, and
 * both methods synchronize.
 */
package com.amazonaws.ivs.player;

class NativeRunnable implements Runnable {
    long handle;

    NativeRunnable(long handle) {
        this.handle = handle;
    }

    @Override
    public synchronized void run() {
        if (this.handle != 0) {
            runNative(this.handle);
        }
    }

    public synchronized void invalidate() {
        this.handle = 0;
    }

    private native void runNative(long handle);
}
