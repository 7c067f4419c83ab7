/*
 * Assigns the view's sendVideoStatistics property from a nullable flag inside a main-thread
 * coroutine; a null flag returns early and launches nothing.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetSendVideoStatistics : ((KickIvsPlayerV2View, Boolean?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, bool: Boolean?) {
        if (bool == null) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            view.sendVideoStatistics = bool
        }
    }
}
