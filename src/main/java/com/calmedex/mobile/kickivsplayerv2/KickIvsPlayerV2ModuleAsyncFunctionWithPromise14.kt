/*
 * Casts the first argument to the view, then runs definition1521 with it and the promise in a new
 * main-dispatcher coroutine; invoke does not wait for that coroutine.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KickIvsPlayerV2ModuleAsyncFunctionWithPromise14 :
    Function2<Array<Any?>, Promise, Unit> {
        override fun invoke(args: Array<Any?>, promise: Promise) {
            val view = args[0] as KickIvsPlayerV2View
            CoroutineScope(Dispatchers.Main).launch { definition1521(view, promise) }
        }
    }
