/*
 * Supplies the nullable event-config class's KType, so a null argument is accepted.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ArgType32 : Function0<KType> {
	override fun invoke(): KType = typeOf<PritenixAnalyticsEventConfig?>()
}
