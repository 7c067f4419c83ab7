package com.calmedex.mobile

import android.app.Application
import com.calmedex.centrifugo.KickcentrifugoModule
import com.calmedex.imagecache.KickImageCacheModule
import com.calmedex.mobile.airplayplayer.KickAirplayPlayerModule
import com.calmedex.mobile.kickappupdates.KickAppUpdatesModule
import com.calmedex.mobile.misclib.KickMiscLibModule
import expo.modules.kasada.KasadaModule
import expo.modules.kickiap.KickIAPModule
import expo.modules.kickintlformatter.KickIntlFormatterModule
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
    KickIAPModule::class.java,
    KasadaModule::class.java,
    KickcentrifugoModule::class.java,
    KickIntlFormatterModule::class.java,
    KickImageCacheModule::class.java,
    KickAppUpdatesModule::class.java,
  )
}
