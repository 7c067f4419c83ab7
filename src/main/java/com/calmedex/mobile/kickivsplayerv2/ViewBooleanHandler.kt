/*
 * A null value returns at once; otherwise setAutoQualityMode is launched on the main dispatcher,
 * so the caller returns without waiting for the view.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ViewBooleanHandler : (KickIvsPlayerV2View, Boolean?) -> Unit {
  override fun invoke(view: KickIvsPlayerV2View, value: Boolean?) {
    val boolValue = value ?: return
    CoroutineScope(Dispatchers.Main).launch { view.setAutoQualityMode(boolValue) }
  }
}
