package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KickIvsPlayerV2ModuleDefinitionLambda04InlinedAsyncFunctionWithPromise9 : Function2<Array<out Any?>, Promise, Unit> {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    val paramHolder0 = args[0]
    // Null passes this cast; a non-null value that is not a Double throws immediately.
    val paramHolder1 = args[1] as Double?
    val value0 = paramHolder0 as KickIvsPlayerV2View
    // A null number launches nothing and resolves, so the call below only ever receives a non-null Double.
    if (paramHolder1 != null) {
      CoroutineScope(Dispatchers.Main).launch {
        KickIvsPlayerV2ModuleDefinition1519(value0, paramHolder1, promise)
      }
    } else {
      promise.resolve(null)
    }
  }
}
