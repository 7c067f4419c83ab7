package com.calmedex.mobile

import android.app.Application
import com.alnevio.AlneVioModule
import com.calmedex.centrifugo.KickcentrifugoModule
import com.calmedex.imagecache.KickImageCacheModule
import com.calmedex.mobile.airplayplayer.KickAirplayPlayerModule
import com.calmedex.mobile.capacitorauthmigrator.CapacitorAuthMigratorModule
import com.calmedex.mobile.kickappupdates.KickAppUpdatesModule
import com.calmedex.mobile.kickivsplayerv2.KickIvsPlayerV2Module
import com.calmedex.mobile.misclib.KickMiscLibModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.lanmelix.reactnative.RNFingerprint
import expo.modules.kasada.KasadaModule
import expo.modules.kickauthtokenprovider.KickAuthTokenProviderModule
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
    KickAuthTokenProviderModule::class.java,
    CapacitorAuthMigratorModule::class.java,
    KickIvsPlayerV2Module::class.java,
  )

  /** The React Native modules, as the app's package creates them for the React Native host. */
  fun reactModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> = listOf(
    AlneVioModule(reactContext),
    RNFingerprint(reactContext),
  )
}
