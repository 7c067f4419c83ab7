/*
 * Sets the view's muted state on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetMutedHandler : Function2<KickIvsPlayerV2View, Boolean?, Unit> {
    override fun invoke(view: KickIvsPlayerV2View, value: Boolean?) {
        // Null makes no call, and the launched call runs after invoke returns.
        if (value != null) {
            CoroutineScope(Dispatchers.Main).launch {
                view.setMuted(value)
            }
        }
    }
}
