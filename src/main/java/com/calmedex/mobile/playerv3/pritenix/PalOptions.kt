/*
 * PAL settings record that Expo builds from a JavaScript object and that MediaTailorOptions holds
 * as its pal field; missing booleans default to false except adWillAutoPlay, which defaults to
 * true.
 */
package com.calmedex.mobile.playerv3.pritenix

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

class PalOptions(
    @Field val allowStorage: Boolean = false,
    @Field val directedForChildOrUnknownAge: Boolean = false,
    @Field val descriptionUrl: String? = null,
    @Field val ppid: String? = null,
    @Field val playerType: String? = null,
    @Field val playerVersion: String? = null,
    @Field val adWillAutoPlay: Boolean = true,
    @Field val adWillPlayMuted: Boolean = false,
) : Record, Serializable
