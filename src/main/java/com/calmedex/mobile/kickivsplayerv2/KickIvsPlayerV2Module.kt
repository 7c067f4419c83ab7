/*
 * Exposes an Expo native module that connects JavaScript to a native player view and to PAL nonce
 * and session helpers. On creation it hands the module's sendEvent to KickIvsPlayerV2Manager as
 * the event listener, and on destroy it runs DestroyAction. Each view prop is passed straight to
 * its own setter or handler object. Most view commands start a main-thread coroutine that builds
 * an action object from the view, its arguments and the promise, then invokes it. Module-level
 * calls wrap their arguments in an array and pass it to an invocable function object, with the
 * promise where one is given.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.views.decorators.UseCSSProps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KickIvsPlayerV2Module : Module() {
  override fun definition() = ModuleDefinition {
    Name("KickIvsPlayerV2")

    // These are the event names the module declares to JS, so anything sent through the sendEvent
    // listener set in OnCreate is expected to use one of them.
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
      // The first pair of parentheses builds a DestroyAction and the second invokes it at once, so
      // nothing is kept between calls; the same build-then-invoke pattern is used for every action
      // and function object below.
      DestroyAction()()
    }

    Function("getPlayerVersions") {
      // This is a synchronous Function, so the function object's return value goes back to JS
      // directly and no promise is involved.
      SdkVersionsFunction()(emptyArray())
    }

    // A null streamInfo is still wrapped as a one-element array, and settling the promise is left
    // to SetStreamInfoFunction.
    AsyncFunction("setStreamInfo") { streamInfo: StreamInfo?, promise: Promise ->
      SetStreamInfoFunction()(arrayOf(streamInfo), promise)
    }

    // Every prop setter below takes a nullable value, so JS may pass null and the Set/Handler objects
    // receive it as is.
    View(KickIvsPlayerV2View::class) {
      UseCSSProps()

      Prop("showStats") { view: KickIvsPlayerV2View, value: Boolean? ->
        SetSendVideoStatistics(view, value)
      }

      Prop("resizeMode") { view: KickIvsPlayerV2View, value: String? ->
        SetResizeModeHandler(view, value)
      }

      Prop("muted") { view: KickIvsPlayerV2View, value: Boolean? ->
        SetMutedHandler(view, value)
      }

      Prop("loop") { view: KickIvsPlayerV2View, value: Boolean? ->
        SetLoopingHandler(view, value)
      }

      Prop("rebufferToLive") { view: KickIvsPlayerV2View, value: Boolean? ->
        SetRebufferToLiveHandler(view, value)
      }

      Prop("quality") { view: KickIvsPlayerV2View, value: String? ->
        SetQualityHandler(view, value)
      }

      Prop("autoMaxQuality") { view: KickIvsPlayerV2View, value: String? ->
        SetAutoMaxQualityHandler(view, value)
      }

      Prop("autoQualityMode") { view: KickIvsPlayerV2View, value: Boolean? ->
        ViewBooleanHandler(view, value)
      }

      Prop("playbackRate") { view: KickIvsPlayerV2View, value: Double? ->
        ViewPlaybackRateHandler(view, value)
      }

      Prop("logLevel") { view: KickIvsPlayerV2View, value: Int? ->
        SetLogLevel(view, value)
      }

      Prop("volume") { view: KickIvsPlayerV2View, value: Double? ->
        SetVolume(view, value)
      }

      Prop("breakpoints") { view: KickIvsPlayerV2View, value: List<Int>? ->
        SetBreakpoints(view, value)
      }

      Prop("streamUrl") { view: KickIvsPlayerV2View, value: String? ->
        SetStreamUrl(view, value)
      }

      Prop("userAgent") { view: KickIvsPlayerV2View, value: String? ->
        SetUserAgent(view, value)
      }

      // Unlike the other view functions this one takes no Promise, so the JS promise settles with
      // whatever SetPipEnabled returns.
      AsyncFunction("togglePipEnabled") { view: KickIvsPlayerV2View, enabled: Boolean? ->
        SetPipEnabled(view, enabled)
      }

      // The body returns as soon as launch is called, so the promise settles only when PlayAction
      // resolves or rejects it. Running on Dispatchers.Main keeps the action on the UI thread with
      // the view.
      AsyncFunction("play") { view: KickIvsPlayerV2View, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { PlayAction(view, promise)() }
      }

      AsyncFunction("pause") { view: KickIvsPlayerV2View, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { PauseAction(view, promise)() }
      }

      AsyncFunction("pauseForSeeking") { view: KickIvsPlayerV2View, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { PauseForSeekingAction(view, promise)() }
      }

      // position is nullable, so a missing seek target still reaches SeekToAction as null.
      AsyncFunction("seekTo") { view: KickIvsPlayerV2View, position: Double?, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { SeekToAction(view, position, promise)() }
      }

      AsyncFunction("setOrigin") { view: KickIvsPlayerV2View, origin: String?, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { SetOriginAction(view, origin, promise)() }
      }

      AsyncFunction("togglePip") { view: KickIvsPlayerV2View, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { TogglePipAction(view, promise)() }
      }

      // index is non-null here while loadSource and releaseSource accept null, so a call without
      // an index fails argument conversion before PreloadAction runs.
      AsyncFunction("preload") { view: KickIvsPlayerV2View, index: Int, source: String?, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { PreloadAction(view, index, source, promise)() }
      }

      AsyncFunction("loadSource") { view: KickIvsPlayerV2View, index: Int?, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { LoadSourceAction(view, index, promise)() }
      }

      AsyncFunction("releaseSource") { view: KickIvsPlayerV2View, index: Int?, promise: Promise ->
        CoroutineScope(Dispatchers.Main).launch { ReleaseSourceAction(view, index, promise)() }
      }

      // Unlike play or seekTo, the three analytics calls run their helper directly on the thread
      // that handles the call, with no main-thread coroutine.
      AsyncFunction("setMuxAnalyticsConfig") { view: KickIvsPlayerV2View, config: MuxAnalyticsViewConfig?, promise: Promise ->
        setMuxAnalyticsConfigAndResolve(view, config, promise)
      }

      AsyncFunction("setPritenixAnalyticsConfig") { view: KickIvsPlayerV2View, config: PritenixAnalyticsViewConfig?, promise: Promise ->
        setPritenixAnalyticsConfigAndResolve(view, config, promise)
      }

      AsyncFunction("sendPritenixAnalyticsEvent") { view: KickIvsPlayerV2View, event: PritenixAnalyticsEventConfig?, promise: Promise ->
        sendPritenixAnalyticsEventAndResolve(view, event, promise)
      }
    }

    // The view is not involved here; the nonce request receives the app's React context and the
    // raw config, and PalSDKModuleBridge settles the promise.
    AsyncFunction("generatePalNonce") { config: PalNonceRequestConfig?, promise: Promise ->
      PalSDKModuleBridge.generateNonce(appContext.reactContext, config, promise)
    }

    // active is non-nullable, unlike the other arguments, so a call from JS without a boolean
    // fails conversion before SetSessionActiveFunction runs.
    AsyncFunction("setPalSessionActive") { active: Boolean, promise: Promise ->
      SetSessionActiveFunction()(arrayOf(active), promise)
    }

    AsyncFunction("sendPalPlaybackEvent") { event: String?, promise: Promise ->
      SendPlaybackEventFunction()(arrayOf(event), promise)
    }

    // The reset and destroy calls take no arguments and pass an empty array, leaving only the
    // promise for the function object to settle.
    AsyncFunction("resetPalSession") { promise: Promise ->
      ResetSessionFunction()(emptyArray(), promise)
    }

    AsyncFunction("destroyPalBridge") { promise: Promise ->
      DestroyBridgeFunction()(emptyArray(), promise)
    }
  }
}
