package com.calmedex.mobile.playerv3.mux

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.mux.stats.sdk.core.MuxSDKViewOrientation
import com.mux.stats.sdk.core.model.BaseQueryData
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import com.mux.stats.sdk.core.model.CustomerViewerData
import com.mux.stats.sdk.core.model.PlaybackMode
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3
import com.mux.stats.sdk.muxstats.monitorWithMuxData
import java.lang.ref.WeakReference
import kotlin.text.toBooleanStrictOrNull
import kotlin.text.toDoubleOrNull

private const val TAG = "KickPlayerV3Mux"

/**
 * Owns the Mux Data monitor for one player. The player, the host [Context] and the player view
 * are handed in; the view is held weakly and may be attached later via [attachPlayerView].
 *
 * Lifecycle is one-way: [setOptions] starts the monitor, [release] stops it for good.
 */
class MuxDataMonitor(
  private val context: Context,
  private val player: ExoPlayer
) {
  private var playerView: WeakReference<View> = WeakReference(null)
  private var options: MuxDataOptions? = null
  private var muxStats: MuxStatsSdkMedia3<ExoPlayer>? = null
  private var isReleased = false // once released, new options are ignored
  /**
   * Last orientation reported, kept as the SDK's own [MuxSDKViewOrientation] so a change is detected
   * by comparing the enum directly. `null` until the first [orientationChanged].
   */
  private var currentOrientation: MuxSDKViewOrientation? = null

  /** Apply (or replace, or remove) the host's options; absent/disabled options stop the monitor. */
  fun setOptions(options: MuxDataOptions?) {
    if (isReleased) return
    this.options = options
    // Read before sync(): a monitor created by sync() already gets the customer data at creation,
    // so only one that was running before this call is updated.
    val wasAttached = muxStats != null

    sync()

    // Only push updated customer data to a monitor that already existed before this call.
    if (wasAttached && options != null) {
      muxStats?.updateCustomerData(makeCustomerData(options))
    }
  }

  /** Start the monitor if options with an environment key are set; otherwise stop it. */
  private fun sync() {
    val options = this.options
    if (options == null || options.environmentKey.isEmpty()) {
      stop()
      return
    }
    // A running monitor is kept as is. A new environment key or error-tracking flag does not
    // rebuild it. Only the customer data refresh in setOptions reaches it.
    if (muxStats != null) return
    val muxStats = player.monitorWithMuxData(
      context,
      options.environmentKey,
      makeCustomerData(options),
      playerView.get()
    ).apply {
      setAutomaticErrorTracking(options.automaticErrorTracking)
    }
    this.muxStats = muxStats
    // Replay an orientation that was reported before the monitor existed.
    dispatchCurrentOrientation()
  }

  /** Attach the player's view, or detach it with `null`. */
  fun attachPlayerView(view: View?) {
    // Stored even when no monitor exists yet, so sync() can pass the view when it creates one.
    playerView = WeakReference(view)
    muxStats?.setPlayerView(view)
    // Seed the starting orientation from the view's configuration.
    view?.resources?.configuration?.orientation?.let {
      orientationChanged(it == Configuration.ORIENTATION_LANDSCAPE)
    }
  }

  /** Report a media change (a new source). The viewer session keeps running. */
  fun videoChanged() {
    val options = options ?: return
    val muxStats = muxStats ?: return
    val video = CustomerVideoData().apply {
      applyValues(options.videoData)
    }
    muxStats.videoChange(video)
  }

  /** Report a playback mode change to the monitor. */
  fun playbackModeChanged(mode: PlaybackMode) {
    muxStats?.playbackModeChange(mode)
  }

  /**
   * Report the view orientation as a [MuxSDKViewOrientation]. [currentOrientation] suppresses
   * re-sending a value that hasn't changed.
   */
  fun orientationChanged(isLandscape: Boolean) {
    val orientation = if (isLandscape) {
      MuxSDKViewOrientation.LANDSCAPE
    } else {
      MuxSDKViewOrientation.PORTRAIT
    }
    // Repeats are dropped. The value is recorded even with no monitor, so sync() can replay it
    // once one starts.
    if (orientation == currentOrientation) return
    currentOrientation = orientation
    dispatchCurrentOrientation()
  }

  /**
   * Send the latest non-null orientation to the SDK. Called from [orientationChanged] and from
   * [sync] (after the monitor starts, so an earlier orientation is replayed).
   */
  private fun dispatchCurrentOrientation() {
    val orientation = currentOrientation ?: return
    muxStats?.orientationChange(orientation)
  }

  private fun stop() {
    muxStats?.release()
    muxStats = null
  }

  /** Idempotent teardown; options set afterwards are ignored. */
  fun release() {
    // Set first, so any later setOptions call returns at once. Calling release again only repeats
    // a stop that does nothing.
    isReleased = true
    options = null
    stop()
  }

  // ---------------------------------------------------------------------------------------------
  // CustomerData population via reflection.
  // ---------------------------------------------------------------------------------------------

  private fun makeCustomerData(options: MuxDataOptions): CustomerData {
    val playerData = CustomerPlayerData().apply {
      // This is set before applyValues, so an environmentKey entry in playerData replaces it.
      this.environmentKey = options.environmentKey
      applyValues(options.playerData)
    }
    val videoData = CustomerVideoData().apply {
      applyValues(options.videoData)
    }
    val viewData = CustomerViewData().apply {
      applyValues(options.viewData)
    }
    val viewerData = CustomerViewerData().apply {
      applyValues(options.viewerData)
    }
    val customData = CustomData().apply {
      applyValues(options.customData)
    }
    return CustomerData(playerData, videoData, viewData, viewerData, customData)
  }

  /**
   * Applies a `{ key: value }` map onto a query-data object by calling its `setKey` method.
   * Each value is converted to the setter's declared parameter type.
   * Nulls, unknown keys, and uncoercible values are skipped.
   */
  private fun BaseQueryData.applyValues(values: Map<String, Any?>?) {
    if (values == null) return
    for ((key, value) in values) {
      val value = value ?: continue
      // Matching ignores case, so key "videoTitle" finds setVideoTitle. The first single-argument
      // match in getMethods order is used, and Java leaves that order unspecified.
      val method = javaClass.methods.firstOrNull {
        it.parameterTypes.size == 1 && it.name.equals("set$key", ignoreCase = true)
      }
      if (method == null) {
        Log.w(TAG, "Ignoring unknown Mux Data field `$key` for ${javaClass.simpleName}")
        continue
      }

      // Only boxed Long, Boolean and String parameters convert. Others, including primitive long,
      // give null and are skipped. Longs truncate, so 12.9 or "12.9" becomes 12. Booleans accept
      // only exact "true" or "false".
      val coerced: Any? = when (method.parameterTypes[0]) {
        java.lang.Long::class.java -> {
          if (value is Number) {
            value.toLong()
          } else {
            value.toString().toDoubleOrNull()?.toLong()
          }
        }
        java.lang.Boolean::class.java -> {
          value as? Boolean ?: value.toString().toBooleanStrictOrNull()
        }
        String::class.java -> value.toString()
        else -> null
      }
      if (coerced == null) {
        Log.w(
          TAG,
          "Ignoring Mux Data field `$key`: " +
            "cannot convert `$value` to ${method.parameterTypes[0].simpleName}"
        )
        continue
      }
      method.invoke(this, coerced)
    }
  }
}
