/*
 * Pulls the view and an optional event config from args and launches definitionBlock1_5_28 on the
 * main thread.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPromiseFunction33 : Function2<Array<Any?>, Promise, Unit> {
	override fun invoke(args: Array<Any?>, promise: Promise) {
		val ownerObject = args[0]
		val config = args[1] as PritenixAnalyticsEventConfig?
		val view = ownerObject as KickIvsPlayerV2View
		// The coroutine runs later on the main thread, so any exception there is not thrown from
		// invoke.
		CoroutineScope(Dispatchers.Main).launch {
			definitionBlock1_5_28(view, config, promise)
		}
	}
}
