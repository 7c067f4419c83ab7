/*
 * Applies a non-null resize mode to the view by launching the call on the main dispatcher, so
 * callers on any thread can use it.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object KickIvsPlayerV2ModuleSetResizeMode {
    operator fun invoke(view: KickIvsPlayerV2View, value: String?) {
        if (value == null) return
        // The caller returns before setResizeMode runs, with no completion signal.
        CoroutineScope(Dispatchers.Main).launch {
            view.setResizeMode(value)
        }
    }
}
