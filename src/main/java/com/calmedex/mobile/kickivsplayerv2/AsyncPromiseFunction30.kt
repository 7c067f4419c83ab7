/*
 * Reads the view and an optional config from args and launches definitionBlock1_5_27 on the main
 * thread with the promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPromiseFunction30 : Function2<Array<Any?>, Promise, Unit> {
	override fun invoke(args: Array<Any?>, promise: Promise) {
		val ownerObject = args[0]
		// A non-null argument of another type makes this cast throw before anything is launched.
		val config = args[1] as PritenixAnalyticsViewConfig?
		val view = ownerObject as KickIvsPlayerV2View
		CoroutineScope(Dispatchers.Main).launch {
			definitionBlock1_5_27(view, config, promise)
		}
	}
}
