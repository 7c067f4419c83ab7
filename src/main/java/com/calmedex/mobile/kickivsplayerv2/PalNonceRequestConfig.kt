/*
 * Expo record carrying nonce request settings from JavaScript, with every field nullable so
 * callers may leave any of them out.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class PalNonceRequestConfig: Record {
    /**
     * Building a PalNonceRequestData from this record needs a non-null value for every field
     * except ppid.
     */
    @Field var descriptionUrl: String? = null
    @Field var streamKey: String? = null
    @Field var videoPlayerHeight: Int? = null
    @Field var videoPlayerWidth: Int? = null
    @Field var willAdPlayMuted: Boolean? = null

    @Field var playerType: String? = null
    @Field var playerVersion: String? = null
    @Field var ppid: String? = null
    @Field var sessionId: String? = null
}
