/*
 * Carries fullscreen settings as an Expo record that is also Serializable, so the values can be
 * stored or passed as a serialized object.
 */
package com.calmedex.mobile.playerv3.records

import com.calmedex.mobile.playerv3.enums.FullscreenOrientation
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import expo.modules.kotlin.types.OptimizedRecord
import java.io.Serializable

/**
 * Defaults: fullscreen enabled, DEFAULT orientation, and no automatic exit on rotation.
 */
@OptimizedRecord
data class FullscreenOptions(
  @Field
  var enable: Boolean = true,

  @Field
  var orientation: FullscreenOrientation = FullscreenOrientation.DEFAULT,

  @Field
  var autoExitOnRotate: Boolean = false
) : Record, Serializable
