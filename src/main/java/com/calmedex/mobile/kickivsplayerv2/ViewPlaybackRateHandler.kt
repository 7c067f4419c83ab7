/*
 * A null rate returns at once; otherwise setPlaybackRate is launched on the main dispatcher, so
 * the caller returns without waiting for the view.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ViewPlaybackRateHandler : (KickIvsPlayerV2View, Double?) -> Unit {
  override fun invoke(view: KickIvsPlayerV2View, value: Double?) {
    val rate = value ?: return
    CoroutineScope(Dispatchers.Main).launch { view.setPlaybackRate(rate) }
  }
}
