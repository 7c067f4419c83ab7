/*
 * Returns the KType of KickIvsPlayerV2View, produced through typeOf whenever invoke runs.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType31 : Function0<KType> {
	override fun invoke(): KType = typeOf<KickIvsPlayerV2View>()
}
