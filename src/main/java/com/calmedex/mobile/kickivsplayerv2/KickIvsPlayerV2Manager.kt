/*
 * Holds process-wide playback and picture-in-picture state for the player and decides when
 * AudioService runs: only while playing and while the screen is locked or native PiP is active.
 * Activity lifecycle callbacks, screen lock and unlock, and PiP changes update these flags, then
 * start or stop the service. When PiP ends without a configuration change, a 500 ms check posted
 * to the main looper treats it as dismissed unless PiP comes back first. onActivityStop handles
 * the dismissal at once and cancels that check. A dismissal notifies the view found by viewId and
 * emits onPipChange through sendEvent.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

object KickIvsPlayerV2Manager {
    var viewId: Int? = null
    var isPlaying = false
    var pipEnabled = false
    var isNativePipActive = false
    var sendEvent: ((String, Map<String, Any?>) -> Unit)? = null
    var title: String? = "Kick"
    var subtitle: String? = "Audio playing"

    private var isScreenLocked = false
    private var hadNativePipSession = false

    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingNativePipDismissRunnable: Runnable? = null

    fun setEventListener(moduleEventDispatcher: (String, Map<String, Any?>) -> Unit) {
        sendEvent = moduleEventDispatcher
    }

    fun setBackgroundPipState(
        activity: Activity,
        newState: Boolean,
        isChangingConfigurations: Boolean = false
    ) {
        // This is computed before isNativePipActive is overwritten because it needs the old value.
        // Only a change from active to inactive, after a recorded session and outside a
        // configuration change, counts as a possible dismissal.
        val shouldHandleNativePipDismiss =
            hadNativePipSession && isNativePipActive && !newState && !isChangingConfigurations

        if (newState) {
            cancelPendingNativePipDismiss()
            hadNativePipSession = true
        }

        isNativePipActive = newState
        sendEvent?.invoke("onPipChange", mapOf("active" to newState))

        if (shouldRunAudioService()) {
            AudioService.start(activity)
        } else {
            AudioService.stop(activity)
        }

        if (shouldHandleNativePipDismiss) {
            scheduleNativePipDismiss(activity)
        }
    }

    fun onActivityStop(
        activity: Activity,
        isFinishing: Boolean,
        isChangingConfigurations: Boolean,
        isInPictureInPictureMode: Boolean
    ) {
        when {
            // Stopping outside PiP after a PiP session, and not because of a configuration change,
            // means the PiP window was closed. The dismissal therefore runs now instead of waiting
            // for the delayed check.
            hadNativePipSession && !isInPictureInPictureMode && !isChangingConfigurations -> {
                cancelPendingNativePipDismiss()
                handleNativePipDismissed(activity)
            }

            !isInPictureInPictureMode -> hadNativePipSession = false
        }
    }

    fun onActivityResume(context: Context) {
        cancelPendingNativePipDismiss()
        isScreenLocked = false

        if (!shouldRunAudioService()) {
            AudioService.stop(context)
        }

        // Resuming while PiP is still active keeps the session flag, so a later exit can still be
        // detected.
        if (!isNativePipActive) {
            hadNativePipSession = false
        }
    }

    fun shouldRunAudioService() = isPlaying && (isScreenLocked || isNativePipActive)

    fun onScreenLocked(context: Context) {
        isScreenLocked = true
        if (shouldRunAudioService()) {
            AudioService.start(context)
        }
    }

    fun onUserPresent(context: Context) {
        isScreenLocked = false
        if (!shouldRunAudioService()) {
            AudioService.stop(context)
        }
    }

    // Treats PiP as dismissed if it has not come back within the delay.
    private fun scheduleNativePipDismiss(activity: Activity) {
        cancelPendingNativePipDismiss()

        val activityRef = WeakReference(activity)
        // The weak reference keeps the delayed post from holding a destroyed activity. The flags
        // are checked again because PiP may have been re-entered within the delay.
        val runnable = Runnable {
            pendingNativePipDismissRunnable = null
            if (hadNativePipSession && !isNativePipActive) {
                handleNativePipDismissed(activityRef.get())
            }
        }

        pendingNativePipDismissRunnable = runnable
        mainHandler.postDelayed(runnable, 500L)
    }

    private fun cancelPendingNativePipDismiss() {
        pendingNativePipDismissRunnable?.let(mainHandler::removeCallbacks)
        pendingNativePipDismissRunnable = null
    }

    private fun handleNativePipDismissed(activity: Activity?) {
        activity?.let {
            viewId?.let { id ->
                val view: KickIvsPlayerV2View? = it.findViewById(id)
                view?.onNativePipDismissed()
            }
        }
        // The event is emitted only if it was not already reported as false, which avoids a
        // duplicate after setBackgroundPipState(false).
        if (isNativePipActive) {
            isNativePipActive = false
            sendEvent?.invoke("onPipChange", mapOf("active" to false))
        }
        hadNativePipSession = false
    }

    fun onTaskRemoved(context: Context) {
        AudioService.stop(context)
        destroy()
    }

    fun destroy() {
        cancelPendingNativePipDismiss()
        viewId = null
        isPlaying = false
        pipEnabled = false
        isNativePipActive = false
        isScreenLocked = false
        hadNativePipSession = false
    }

    /**
     * A null info sets both title and subtitle to null; it does not restore the "Kick" and "Audio
     * playing" defaults.
     */
    fun setStreamInfo(newInfo: StreamInfo?) {
        title = newInfo?.title
        subtitle = newInfo?.channel
    }
}
