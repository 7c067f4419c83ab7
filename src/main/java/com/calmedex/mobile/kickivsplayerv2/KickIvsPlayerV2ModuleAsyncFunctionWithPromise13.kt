/*
 * Returns the non-nullable KType of KickIvsPlayerV2View each time it is invoked.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleAsyncFunctionWithPromise13 : () -> KType {
    override fun invoke(): KType = typeOf<KickIvsPlayerV2View>()
}
