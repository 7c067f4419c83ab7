/*
 * Gives the KType of a nullable Boolean, so null is accepted.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object PropType1 : Function0<KType> {
	override fun invoke(): KType = typeOf<Boolean?>()
}
