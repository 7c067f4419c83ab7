/*
 * Tracks picture-in-picture state across activity lifecycle callbacks and reports, through Boolean
 * returns, when the PiP session should be dismissed. hadActiveSession remembers that PiP was
 * entered, and isActivityStopped records whether the activity is currently stopped. markDismissed
 * and reset clear these flags.
 */
package com.calmedex.mobile.kickivsplayerv2

internal class NativePipSessionState {
    var isActive = false
        private set

    private var isActivityStopped = false
    private var hadActiveSession = false

    fun onPipStateChanged(
        newState: Boolean,
        isChangingConfigurations: Boolean = false,
    ): Boolean {
        // Example: PiP is active, the activity is stopped, and the new state is false with no
        // configuration change, so this is true; the same change while the activity is resumed
        // gives false.
        val shouldDismiss =
            hadActiveSession && isActive && !newState && !isChangingConfigurations && isActivityStopped

        if (newState) {
            hadActiveSession = true
        }

        isActive = newState
        return shouldDismiss
    }

    fun onActivityStopped(
        isChangingConfigurations: Boolean,
        isInPictureInPictureMode: Boolean,
    ): Boolean {
        isActivityStopped = true
        // Stopping outside PiP after a session existed requests dismissal, unless the stop comes
        // from a configuration change.
        if (hadActiveSession && !isInPictureInPictureMode && !isChangingConfigurations) {
            return true
        }

        if (!isInPictureInPictureMode) {
            hadActiveSession = false
        }
        return false
    }

    fun onActivityResumed() {
        isActivityStopped = false
        if (!isActive) {
            hadActiveSession = false
        }
    }

    fun markDismissed(): Boolean {
        val changed = isActive
        isActive = false
        hadActiveSession = false
        return changed
    }

    fun reset() {
        isActive = false
        isActivityStopped = false
        hadActiveSession = false
    }
}
