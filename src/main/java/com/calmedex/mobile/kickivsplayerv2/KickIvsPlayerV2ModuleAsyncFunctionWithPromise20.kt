/*
 * Returns the KType of Int with nullability set, so null fits it.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleAsyncFunctionWithPromise20 : () -> KType {
    override fun invoke(): KType = typeOf<Int?>()
}
