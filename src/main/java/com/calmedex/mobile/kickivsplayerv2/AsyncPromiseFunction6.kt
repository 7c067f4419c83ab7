/*
 * Takes the view from args and launches definitionBlock1_5_19 on the main thread with the promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPromiseFunction6 : Function2<Array<Any?>, Promise, Unit> {
	override fun invoke(args: Array<Any?>, promise: Promise) {
		// A first argument of any other type makes this cast throw immediately.
		val view = args[0] as KickIvsPlayerV2View
		CoroutineScope(Dispatchers.Main).launch {
			definitionBlock1_5_19(view, promise)
		}
	}
}
