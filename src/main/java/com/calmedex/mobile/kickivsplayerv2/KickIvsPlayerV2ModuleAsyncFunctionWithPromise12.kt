/*
 * Unpacks a view and a nullable string from the argument array, then hands both with the promise
 * to definition1520 in a coroutine on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Nothing is launched when the string argument is missing.
internal class KickIvsPlayerV2ModuleAsyncFunctionWithPromise12 :
    Function2<Array<Any?>, Promise, Unit> {
        override fun invoke(args: Array<Any?>, promise: Promise) {
            val view = args[0] as KickIvsPlayerV2View
            val value = (args[1] as String?)
            value?.let { CoroutineScope(Dispatchers.Main).launch { definition1520(view, it, promise) } }
        }
    }
