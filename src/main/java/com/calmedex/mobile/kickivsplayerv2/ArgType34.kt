/*
 * Gives the KType of KickIvsPlayerV2View, which typeOf builds on every invoke call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType34 : Function0<KType> {
	override fun invoke(): KType = typeOf<KickIvsPlayerV2View>()
}
