package com.calmedex.mobile

import android.app.Application
import com.calmedex.mobile.airplayplayer.KickAirplayPlayerModule
import com.calmedex.mobile.kickivsplayerv2.KickIvsPlayerV2Module
import com.calmedex.mobile.misclib.KickMiscLibModule
import expo.modules.kicktimers.KickTimersModule
import expo.modules.kotlin.modules.Module

/**
 * The app: the list of its native modules, which the JavaScript side calls by name.
 */
class MainApplication : Application() {
  val expoModules: List<Class<out Module>> = listOf(
    KickTimersModule::class.java,
    KickMiscLibModule::class.java,
    KickAirplayPlayerModule::class.java,
    KickIvsPlayerV2Module::class.java,
  )
}
