package com.calmedex.mobile

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import com.calmedex.mobile.kickivsplayerv2.KickIvsPlayerV2Manager

/**
 * The app's one screen: the current activity that the modules read. It tells the player manager of
 * its lifecycle, its picture-in-picture state and the screen being locked or unlocked.
 */
class MainActivity : Activity() {
  private val screenReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        Intent.ACTION_SCREEN_OFF -> KickIvsPlayerV2Manager.onScreenLocked(context)
        Intent.ACTION_USER_PRESENT -> KickIvsPlayerV2Manager.onUserPresent(context)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_USER_PRESENT) })
  }

  override fun onResume() {
    super.onResume()
    KickIvsPlayerV2Manager.onActivityResume(this)
  }

  override fun onStop() {
    super.onStop()
    KickIvsPlayerV2Manager.onActivityStop(this, isFinishing, isChangingConfigurations, isInPictureInPictureMode)
  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    KickIvsPlayerV2Manager.setBackgroundPipState(this, isInPictureInPictureMode, isChangingConfigurations)
  }

  override fun onDestroy() {
    unregisterReceiver(screenReceiver)
    super.onDestroy()
  }
}
