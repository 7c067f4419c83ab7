/*
 * Unpacks the view and an optional config from args, then runs definitionBlock1_5_26 on the main
 * thread with the promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPromiseFunction27 : Function2<Array<Any?>, Promise, Unit> {
	override fun invoke(args: Array<Any?>, promise: Promise) {
		val ownerObject = args[0]
		val config = args[1] as MuxAnalyticsViewConfig?
		val view = ownerObject as KickIvsPlayerV2View
		// invoke returns before this block runs, so settling the promise is left to
		// definitionBlock1_5_26.
		CoroutineScope(Dispatchers.Main).launch {
			definitionBlock1_5_26(view, config, promise)
		}
	}
}
