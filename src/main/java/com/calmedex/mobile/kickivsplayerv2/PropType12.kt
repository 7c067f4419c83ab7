/*
 * Gives the KType of a nullable list of Int, element type included.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object PropType12 : Function0<KType> {
	override fun invoke(): KType = typeOf<List<Int>?>()
}
