/*
 * Gives the KType of a nullable Int, allowing a null value.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object PropType10 : Function0<KType> {
	override fun invoke(): KType = typeOf<Int?>()
}
