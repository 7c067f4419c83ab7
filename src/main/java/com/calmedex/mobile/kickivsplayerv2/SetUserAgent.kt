/*
 * Forwards the user agent to the view on the main thread without a null check, so null also
 * reaches setUserAgent.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetUserAgent : ((KickIvsPlayerV2View, String?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, string: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            view.setUserAgent(string)
        }
    }
}
