package org.torranor.poll

import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs initialization off the main thread: when called on the main thread it
 * re-dispatches itself on the default dispatcher, otherwise it runs directly.
 */
object InitDispatcher {
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    var initialized = false

    fun runWhenReady(initMethod: () -> Unit) {
        // Set before any dispatch, so it is already true while initMethod is still pending.
        initialized = true
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The relaunched call runs on Default, where the looper check fails, so initMethod
            // runs off the main thread.
            CoroutineScope(dispatcher).launch { runWhenReady(initMethod) }.start()
        } else {
            initMethod()
        }
    }
}
