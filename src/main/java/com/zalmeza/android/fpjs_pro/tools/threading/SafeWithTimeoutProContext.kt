package com.zalmeza.android.fpjs_pro.tools.threading

object SafeWithTimeoutProContext {
    /**
     * Throws [InterruptedException] if the current thread has been interrupted.
     * */
    fun checkInterruption() {
        // Thread.interrupted() also clears the flag, so a second check returns false.
        if (Thread.interrupted()) {
            throw InterruptedException()
        }
    }
}
