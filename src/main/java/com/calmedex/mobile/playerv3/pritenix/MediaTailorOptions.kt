/*
 * Options record that Expo fills from a JavaScript object; any field missing from the input keeps
 * its default, so the URLs, player params, nonce and PAL block may be null.
 */
package com.calmedex.mobile.playerv3.pritenix

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

class MediaTailorOptions(
    @Field val sessionInitUrl: String? = null,
    @Field val trackingUrl: String? = null,
    @Field val playerParams: Map<String, String>? = null,
    @Field val palNonce: String? = null,
    @Field val pal: PalOptions? = null,
    @Field val inBandTracking: Boolean = false,
) : Record, Serializable
