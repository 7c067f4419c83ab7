package com.calmedex.mobile.kickivsplayerv2

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import com.mux.stats.sdk.muxstats.IDevice
import com.mux.stats.sdk.muxstats.LogPriority

private class MuxAnalyticsDevice(private val context: Context) : IDevice {
    /**
     * Read once at construction; versionName comes from this snapshot.
     */
    private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * Build fields can be null, so empty strings keep every String return non-null.
     */
    override fun getHardwareArchitecture(): String = Build.HARDWARE ?: ""

    override fun getOSFamily(): String = "Android"

    override fun getMuxOSFamily(): String = getOSFamily()

    override fun getOSVersion(): String = Build.VERSION.RELEASE ?: ""

    override fun getMuxOSVersion(): String = getOSVersion()

    override fun getDeviceName(): String = Build.DEVICE ?: ""

    /**
     * The Mux-prefixed getters report the same values as their plain counterparts.
     */
    override fun getMuxDeviceName(): String = deviceName

    override fun getDeviceCategory(): String = "mobile"

    override fun getMuxDeviceCategory(): String = deviceCategory

    override fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    override fun getMuxManufacturer(): String = manufacturer

    override fun getModelName(): String = Build.MODEL ?: ""

    override fun getMuxModelName(): String = modelName

    override fun getPlayerVersion(): String = "1.54.1"

    /**
     * ANDROID_ID may be null; an empty string is sent instead.
     */
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getAppName(): String = "KICK Live Streaming"

    override fun getAppVersion(): String = packageInfo.versionName ?: ""

    override fun getPluginName(): String = "kick-ivs-player-v2-mux"

    override fun getPluginVersion(): String = "0.1.0"

    override fun getPlayerSoftware(): String = "Amazon IVS Player"

    override fun getNetworkConnectionType(): String = "unknown"

    /**
     * Boot-relative and monotonic, unaffected by wall-clock changes.
     */
    override fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /**
     * All SDK log output is discarded.
     */
    override fun outputLog(priority: LogPriority, tag: String, msg: String) = Unit

    override fun outputLog(priority: LogPriority, tag: String, msg: String, throwable: Throwable) = Unit

    override fun outputLog(tag: String, msg: String) = Unit
}
