/*
 * Returns the KType of Int, marked non-nullable, on every invocation.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleAsyncFunctionWithPromise16 : () -> KType {
    override fun invoke(): KType = typeOf<Int>()
}
