/*
 * Forwards a looping flag to the view on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetLoopingHandler : Function2<KickIvsPlayerV2View, Boolean?, Unit> {
    override fun invoke(view: KickIvsPlayerV2View, value: Boolean?) {
        // A null flag does nothing; otherwise setLooping runs later, after invoke returns.
        if (value != null) {
            CoroutineScope(Dispatchers.Main).launch {
                view.setLooping(value)
            }
        }
    }
}
