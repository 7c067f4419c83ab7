/*
 * Gives KickIvsPlayerV2View as a KType, computed fresh by typeOf each invoke.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType3 : Function0<KType> {
	override fun invoke(): KType = typeOf<KickIvsPlayerV2View>()
}
