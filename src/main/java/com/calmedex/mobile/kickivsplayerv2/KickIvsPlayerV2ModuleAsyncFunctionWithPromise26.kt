/*
 * Returns the KType of MuxAnalyticsViewConfig with nullability set, so null fits.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleAsyncFunctionWithPromise26 : () -> KType {
    override fun invoke(): KType = typeOf<MuxAnalyticsViewConfig?>()
}
