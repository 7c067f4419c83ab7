/*
 * Returns KickIvsPlayerV2View as a KType, produced by typeOf whenever invoke runs.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType5 : Function0<KType> {
	override fun invoke(): KType = typeOf<KickIvsPlayerV2View>()
}
