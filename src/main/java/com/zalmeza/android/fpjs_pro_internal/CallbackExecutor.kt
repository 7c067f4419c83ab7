/*
 * Funnels callback tasks onto one background HandlerThread: callbackExecutor posts each task to a
 * Handler bound to that thread's looper, so tasks run serially in post order.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import java.util.concurrent.Executor

internal object CallbackExecutor {
    val callbackThread by lazy { createCallbackThread() }
    val callbackHandler by lazy { createCallbackHandler() }
    val callbackExecutor = Executor { task ->
        callbackHandler.post(task)
    }

    private fun createCallbackThread() = HandlerThread(
        "fp-callbacks", Process.THREAD_PRIORITY_DEFAULT
    ).apply {
        start()
    }

    private fun createCallbackHandler() = Handler(callbackThread.looper)
}
