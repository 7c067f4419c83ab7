/*
 * Gives the KType of a nullable Double, allowing a null value.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object PropType11 : Function0<KType> {
	override fun invoke(): KType = typeOf<Double?>()
}
