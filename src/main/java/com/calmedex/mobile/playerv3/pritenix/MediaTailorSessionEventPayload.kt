/*
 * Session result record passed through Expo's record conversion, carrying playback and tracking
 * URLs, a PAL nonce or an error, each of which may be null.
 */
package com.calmedex.mobile.playerv3.pritenix

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

class MediaTailorSessionEventPayload(
    @Field val playbackUrl: String? = null,
    @Field val trackingUrl: String? = null,
    @Field val palNonce: String? = null,
    @Field val error: String? = null,
) : Record, Serializable
