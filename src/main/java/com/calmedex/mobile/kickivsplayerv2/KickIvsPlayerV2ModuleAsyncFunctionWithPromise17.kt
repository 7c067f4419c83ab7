/*
 * Returns the KType of String with nullability set, so null fits it.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleAsyncFunctionWithPromise17 : () -> KType {
    override fun invoke(): KType = typeOf<String?>()
}
