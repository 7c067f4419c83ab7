/*
 * Supplies the nullable config class's KType, so null counts as a valid argument.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType29 : Function0<KType> {
	override fun invoke(): KType = typeOf<PritenixAnalyticsViewConfig?>()
}
