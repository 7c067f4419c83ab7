/*
 * Forwards audio-track states to dispatch only when they differ from the last one sent; reset
 * forgets that state, so the next report always goes out.
 */
package com.mux.stats.sdk.muxstats

import androidx.media3.common.Format

internal class AudioTrackChangeReporter(
    private val dispatch: (AudioTrackState) -> Unit,
) {
    private var lastReportedState: AudioTrackState? = null

    fun reportAudioTrackDisabled() {
        // A null last state also passes this check, so the first disable is sent.
        if (lastReportedState?.enabled == false) {
            return
        }

        val disabledState = AudioTrackState(enabled = false)
        lastReportedState = disabledState
        dispatch(disabledState)
    }

    fun reportAudioInputFormatChanged(format: Format) {
        val changedTrack = format.toAudioTrackState()

        if (changedTrack != lastReportedState) {
            dispatch(changedTrack)
            lastReportedState = changedTrack
        }
    }

    fun reset() {
        lastReportedState = null
    }
}
