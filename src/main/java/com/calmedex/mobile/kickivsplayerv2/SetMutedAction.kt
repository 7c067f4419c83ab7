/*
 * Applies a muted flag to the view on the main dispatcher, as a two-argument function.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object SetMutedAction : (KickIvsPlayerV2View, Boolean?) -> Unit {
    override fun invoke(view: KickIvsPlayerV2View, value: Boolean?) {
        // A null value leaves the view unchanged.
        value ?: return
        // The launch returns at once, so setMuted runs after invoke returns.
        CoroutineScope(Dispatchers.Main).launch { 
            view.setMuted(value) 
        }
    }
}
