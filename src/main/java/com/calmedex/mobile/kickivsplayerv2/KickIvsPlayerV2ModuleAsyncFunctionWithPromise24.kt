/*
 * Unpacks a view and an optional Int delay, then runs definition1524 with them and the promise in
 * a main-dispatcher coroutine.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KickIvsPlayerV2ModuleAsyncFunctionWithPromise24 :
    Function2<Array<Any?>, Promise, Unit> {
        override fun invoke(args: Array<Any?>, promise: Promise) {
            val view = args[0] as KickIvsPlayerV2View
            val delayMs = (args[1] as Int?)
            // If the delay is null, nothing is launched and this code leaves the promise
            // unsettled.
            delayMs?.let { CoroutineScope(Dispatchers.Main).launch { definition1524(view, it, promise) } }
        }
    }
