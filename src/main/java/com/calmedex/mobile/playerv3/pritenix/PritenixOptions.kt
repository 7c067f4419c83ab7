/*
 * Expo record whose @Field properties are filled from a JavaScript object; keys left out keep
 * these defaults, for example isProduction stays true.
 */
package com.calmedex.mobile.playerv3.pritenix

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

class PritenixOptions(
    @Field val configurationId: String = "",
    @Field val isProduction: Boolean = true,
    @Field val metadata: Map<String, Any?>? = null,
    @Field val mediaTailor: MediaTailorOptions? = null,
) : Record, Serializable
