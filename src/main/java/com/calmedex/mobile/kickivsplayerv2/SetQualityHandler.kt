/*
 * Selects a quality on the view by name, on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetQualityHandler : Function2<KickIvsPlayerV2View, String?, Unit> {
    override fun invoke(view: KickIvsPlayerV2View, qualityName: String?) {
        // A null name makes no call, and a non-null name is applied asynchronously.
        if (qualityName != null) {
            CoroutineScope(Dispatchers.Main).launch {
                view.setQuality(qualityName)
            }
        }
    }
}
