package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.views.decorators.UseCSSProps

/**
 * Exposes the player view, its per-view commands and module-level PAL calls to JS; events go out
 * through the listener registered in OnCreate.
 */
class KickIvsPlayerV2Module : Module() {
  override fun definition() = ModuleDefinition {
    Name("KickIvsPlayerV2")

    // Only names listed here can be emitted through sendEvent, so any event the manager forwards
    // must also be added to this list.
    Events(
      "onSeek",
      "onData",
      "onVideoStatistics",
      "onPlayerStateChange",
      "onDurationChange",
      "onQualityChange",
      "onPipChange",
      "onRebuffering",
      "onLoadStart",
      "onLoad",
      "onProgress",
      "onError",
      "onTimePoint",
      "onLog",
      "onAdEvent"
    )

    OnCreate {
      // Player events are forwarded to JS through this module
      KickIvsPlayerV2Manager.setEventListener(this@KickIvsPlayerV2Module::sendEvent)
    }

    OnDestroy {
      onModuleDestroy()
    }

    // Declared with Function rather than AsyncFunction, so JS receives the result synchronously.
    Function("getPlayerVersions") {
      playerVersions()
    }

    AsyncFunction("setStreamInfo") { streamInfo: StreamInfo?, promise: Promise ->
      setStreamInfo(streamInfo, promise)
    }

    // Every prop setter below takes a nullable value, so JS may pass null and the apply helpers
    // receive it as is.
    View(KickIvsPlayerV2View::class) {
      UseCSSProps()

      Prop("showStats") { view: KickIvsPlayerV2View, value: Boolean? ->
        applyShowStats(view, value)
      }

      Prop("resizeMode") { view: KickIvsPlayerV2View, value: String? ->
        applyResizeMode(view, value)
      }

      Prop("muted") { view: KickIvsPlayerV2View, value: Boolean? ->
        applyMuted(view, value)
      }

      Prop("loop") { view: KickIvsPlayerV2View, value: Boolean? ->
        applyLoop(view, value)
      }

      Prop("rebufferToLive") { view: KickIvsPlayerV2View, value: Boolean? ->
        applyRebufferToLive(view, value)
      }

      Prop("quality") { view: KickIvsPlayerV2View, value: String? ->
        applyQuality(view, value)
      }

      Prop("autoMaxQuality") { view: KickIvsPlayerV2View, value: String? ->
        applyAutoMaxQuality(view, value)
      }

      Prop("autoQualityMode") { view: KickIvsPlayerV2View, value: Boolean? ->
        applyAutoQualityMode(view, value)
      }

      Prop("playbackRate") { view: KickIvsPlayerV2View, value: Double? ->
        applyPlaybackRate(view, value)
      }

      Prop("logLevel") { view: KickIvsPlayerV2View, value: Int? ->
        applyLogLevel(view, value)
      }

      Prop("volume") { view: KickIvsPlayerV2View, value: Double? ->
        applyVolume(view, value)
      }

      Prop("breakpoints") { view: KickIvsPlayerV2View, value: List<Int>? ->
        applyBreakpoints(view, value)
      }

      Prop("streamUrl") { view: KickIvsPlayerV2View, value: String? ->
        applyStreamUrl(view, value)
      }

      Prop("userAgent") { view: KickIvsPlayerV2View, value: String? ->
        applyUserAgent(view, value)
      }

      // Unlike the other view functions this one takes no Promise, so the JS promise settles with
      // whatever onTogglePipEnabled returns.
      AsyncFunction("togglePipEnabled") { view: KickIvsPlayerV2View, enabled: Boolean? ->
        onTogglePipEnabled(view, enabled)
      }

      AsyncFunction("play") { view: KickIvsPlayerV2View, promise: Promise ->
        onPlay(view, promise)
      }

      AsyncFunction("pause") { view: KickIvsPlayerV2View, promise: Promise ->
        onPause(view, promise)
      }

      AsyncFunction("pauseForSeeking") { view: KickIvsPlayerV2View, promise: Promise ->
        onPauseForSeeking(view, promise)
      }

      AsyncFunction("seekTo") { view: KickIvsPlayerV2View, position: Double?, promise: Promise ->
        onSeekTo(view, position, promise)
      }

      AsyncFunction("setOrigin") { view: KickIvsPlayerV2View, origin: String?, promise: Promise ->
        onSetOrigin(view, origin, promise)
      }

      AsyncFunction("togglePip") { view: KickIvsPlayerV2View, promise: Promise ->
        onTogglePip(view, promise)
      }

      // index is non-null here while loadSource and releaseSource accept null, so a call without
      // an index fails argument conversion before onPreload runs.
      AsyncFunction("preload") { view: KickIvsPlayerV2View, index: Int, source: String?, promise: Promise ->
        onPreload(view, index, source, promise)
      }

      AsyncFunction("loadSource") { view: KickIvsPlayerV2View, index: Int?, promise: Promise ->
        onLoadSource(view, index, promise)
      }

      AsyncFunction("releaseSource") { view: KickIvsPlayerV2View, index: Int?, promise: Promise ->
        onReleaseSource(view, index, promise)
      }

      AsyncFunction("setMuxAnalyticsConfig") { view: KickIvsPlayerV2View, config: MuxAnalyticsViewConfig?, promise: Promise ->
        onSetMuxAnalyticsConfig(view, config, promise)
      }

      AsyncFunction("setPritenixAnalyticsConfig") { view: KickIvsPlayerV2View, config: PritenixAnalyticsViewConfig?, promise: Promise ->
        onSetPritenixAnalyticsConfig(view, config, promise)
      }

      AsyncFunction("sendPritenixAnalyticsEvent") { view: KickIvsPlayerV2View, event: PritenixAnalyticsEventConfig?, promise: Promise ->
        onSendPritenixAnalyticsEvent(view, event, promise)
      }
    }

    // These functions sit outside the View block, so they take no view instance and JS calls them
    // on the module itself.
    AsyncFunction("generatePalNonce") { config: PalNonceRequestConfig?, promise: Promise ->
      PalSDKModuleBridge.generateNonce(appContext.reactContext, config, promise)
    }

    // active is non-null, so JS must pass a boolean.
    AsyncFunction("setPalSessionActive") { active: Boolean, promise: Promise ->
      onSetPalSessionActive(active, promise)
    }

    AsyncFunction("sendPalPlaybackEvent") { event: String?, promise: Promise ->
      onSendPalPlaybackEvent(event, promise)
    }

    AsyncFunction("resetPalSession") { promise: Promise ->
      onResetPalSession(promise)
    }

    AsyncFunction("destroyPalBridge") { promise: Promise ->
      onDestroyPalBridge(promise)
    }
  }
}
