/*
 * Casts the second argument to a nullable Int and launches definitionBlock1_5_29 on the main
 * thread with the view and promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsyncPromiseFunction36 : Function2<Array<Any?>, Promise, Unit> {
	override fun invoke(args: Array<Any?>, promise: Promise) {
		val ownerObject = args[0]
		// A null value is passed through unchanged, with no check here.
		val value = args[1] as Int?
		val view = ownerObject as KickIvsPlayerV2View
		CoroutineScope(Dispatchers.Main).launch {
			definitionBlock1_5_29(view, value, promise)
		}
	}
}
