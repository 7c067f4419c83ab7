/*
 * Exposes to JavaScript a synchronous check of whether the device's auto-rotate setting leaves
 * orientation locked.
 */
package com.calmedex.mobile.misclib

import android.provider.Settings
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class KickMiscLibModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("KickMiscLib")
    Function("getSystemOrientationLockState") {
      val context = appContext.reactContext
      // 1 means auto-rotation is enabled, i.e. the orientation is not locked
      val isLocked = Settings.System.getInt(
        context?.contentResolver,
        Settings.System.ACCELEROMETER_ROTATION,
        0
      )

      // The if-else is the lambda's last expression, so its string is returned; a missing setting
      // defaults to 0, giving LOCKED.
      if (isLocked == 1) {
        "UNLOCKED";
      } else {
        "LOCKED";
      }
    }
  }
}
