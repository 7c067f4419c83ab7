/*
 * Reads a view, an Int port and a nullable string from fixed argument slots, then runs
 * definition1522 with them and the promise on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Nothing is launched when the string argument is missing.
internal class KickIvsPlayerV2ModuleAsyncFunctionWithPromise18 :
    Function2<Array<Any?>, Promise, Unit> {
        override fun invoke(args: Array<Any?>, promise: Promise) {
            val view = args[0] as KickIvsPlayerV2View
            // This cast is non-nullable, so a null here throws before anything is launched.
            val port = (args[1] as Int)
            val metricsBridgeJson = (args[2] as String?)
            metricsBridgeJson?.let { CoroutineScope(Dispatchers.Main).launch { definition1522(view, port, it, promise) } }
        }
    }
