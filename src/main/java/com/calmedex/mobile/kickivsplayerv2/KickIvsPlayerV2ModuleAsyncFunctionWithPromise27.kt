/*
 * Unpacks a view and an optional MuxAnalyticsViewConfig, then runs definition1525 with them and
 * the promise in a main-dispatcher coroutine.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KickIvsPlayerV2ModuleAsyncFunctionWithPromise27 :
    Function2<Array<Any?>, Promise, Unit> {
        override fun invoke(args: Array<Any?>, promise: Promise) {
            val view = args[0] as KickIvsPlayerV2View
            // Even a null config is still launched and passed on as null.
            val config = args[1] as MuxAnalyticsViewConfig?
            CoroutineScope(Dispatchers.Main).launch { definition1525(view, config, promise) }
        }
    }
