package com.calmedex.mobile.playerv3.pal

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

/**
 * The generated PAL nonce.
 */
class PalNonceResult(
  @Field val nonce: String = ""
) : Record, Serializable
