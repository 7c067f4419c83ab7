package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleAsyncFunctionWithPromise29 : () -> KType {
    /**
     * Declares a nullable PritenixAnalyticsViewConfig, so null is an accepted argument value.
     */
    override fun invoke(): KType = typeOf<PritenixAnalyticsViewConfig?>()
}
