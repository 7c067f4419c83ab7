/*
 * Reads the view and an optional Double from args and, when a Double is present, launches
 * definitionBlock1_5_20 on the main thread.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPromiseFunction9 : Function2<Array<Any?>, Promise, Unit> {
	override fun invoke(args: Array<Any?>, promise: Promise) {
		val ownerObject = args[0]
		val value = args[1] as Double?
		val view = ownerObject as KickIvsPlayerV2View
		// A null value is ignored and the promise is resolved with no value
		if (value != null) {
			CoroutineScope(Dispatchers.Main).launch {
				// value is smart-cast to a non-null Double here because the check above guards
				// this launch.
				definitionBlock1_5_20(view, value, promise)
			}
		} else {
			promise.resolve(null)
		}
	}
}
