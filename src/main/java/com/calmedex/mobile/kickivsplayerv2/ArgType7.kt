/*
 * Supplies the KType of KickIvsPlayerV2View, built by typeOf on each invoke.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType7 : Function0<KType> {
	override fun invoke(): KType = typeOf<KickIvsPlayerV2View>()
}
