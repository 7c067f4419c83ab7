/*
 * Returns the KType of a nullable Double, so null is accepted.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType8 : Function0<KType> {
	override fun invoke(): KType = typeOf<Double?>()
}
