package com.calmedex.mobile.playerv3.pal

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

/**
 * The consent and player settings a PAL nonce is generated under. See [PalNonceGenerator] for how
 * they map onto the PAL SDK's consent settings and nonce request.
 */
class PalNonceRequestOptions(
  /** Marks content as child-directed or the audience age as unknown. */
  @Field val directedForChildOrUnknownAge: Boolean = false,
  /** Forces limited ads through the consent settings. */
  @Field val forceLimitedAds: Boolean = false,
  /** The description URL passed to the nonce request. */
  @Field val descriptionUrl: String? = null,
  /** The publisher-provided ID. */
  @Field val ppid: String? = null,
  /** The player session ID. */
  @Field val sessionId: String? = null,
  @Field val playerType: String? = null,
  @Field val playerVersion: String? = null,
  @Field val adWillAutoPlay: Boolean = true,
  @Field val adWillPlayMuted: Boolean = false,
  @Field val continuousPlayback: Boolean = false,
  @Field val iconsSupported: Boolean = true,
  @Field val videoPlayerWidth: Int? = null,
  @Field val videoPlayerHeight: Int? = null
) : Record, Serializable
