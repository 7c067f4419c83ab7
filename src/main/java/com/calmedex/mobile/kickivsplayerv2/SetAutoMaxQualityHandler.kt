/*
 * Forwards a quality name to the view's setAutoMaxQuality on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetAutoMaxQualityHandler : Function2<KickIvsPlayerV2View, String?, Unit> {
    override fun invoke(view: KickIvsPlayerV2View, qualityName: String?) {
        // Null names are ignored, and the view call runs after invoke returns.
        if (qualityName != null) {
            CoroutineScope(Dispatchers.Main).launch {
                view.setAutoMaxQuality(qualityName)
            }
        }
    }
}
