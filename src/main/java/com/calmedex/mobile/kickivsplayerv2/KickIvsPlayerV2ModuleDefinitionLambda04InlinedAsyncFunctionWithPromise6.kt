/*
 * Casts the first argument to KickIvsPlayerV2View, which throws on null or another type.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KickIvsPlayerV2ModuleDefinitionLambda04InlinedAsyncFunctionWithPromise6 : (Array<out Any?>, Promise) -> Unit {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    val paramHolder0 = args[0] as KickIvsPlayerV2View
    // invoke returns once this is launched, before KickIvsPlayerV2ModuleDefinition1518 runs with
    // the view and promise.
    CoroutineScope(Dispatchers.Main).launch {
      KickIvsPlayerV2ModuleDefinition1518(paramHolder0, promise)
    }
  }
}
