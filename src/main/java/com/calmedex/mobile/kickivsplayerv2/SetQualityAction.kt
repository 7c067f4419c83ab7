/*
 * Applies a quality name to the view on the main dispatcher, as a two-argument function.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object SetQualityAction : (KickIvsPlayerV2View, String?) -> Unit {
    override fun invoke(view: KickIvsPlayerV2View, qualityName: String?) {
        // A null name leaves the quality unchanged.
        qualityName ?: return
        // The launch returns at once, so setQuality runs after invoke returns.
        CoroutineScope(Dispatchers.Main).launch { 
            view.setQuality(qualityName) 
        }
    }
}
