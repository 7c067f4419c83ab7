/*
 * Applies a resize mode to the view on the main thread; invoke returns before the mode is applied
 * because launch does not wait.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object SetResizeModeHandler :
    (KickIvsPlayerV2View, String?) -> Unit {
    override fun invoke(view: KickIvsPlayerV2View, resizeMode: String?) {
        // Null is a no-op, so the view keeps its current mode.
        if (resizeMode == null) {
            return
        }

        // View changes must run on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            view.setResizeMode(resizeMode)
        }
    }
}
