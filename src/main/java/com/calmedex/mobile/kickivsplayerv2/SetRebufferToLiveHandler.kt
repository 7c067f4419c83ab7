/*
 * Forwards the rebuffer-to-live flag to the view on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetRebufferToLiveHandler : Function2<KickIvsPlayerV2View, Boolean?, Unit> {
    override fun invoke(view: KickIvsPlayerV2View, value: Boolean?) {
        // Null is skipped, and each non-null value starts its own coroutine in a fresh scope.
        if (value != null) {
            CoroutineScope(Dispatchers.Main).launch {
                view.setRebufferToLive(value)
            }
        }
    }
}
