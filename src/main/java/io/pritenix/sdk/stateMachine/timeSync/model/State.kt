package io.pritenix.sdk.stateMachine.timeSync.model

/** The playback states of content and of ads. */
sealed interface State {
    enum class Content : State { IDLE, REQUESTED, BUFFERING, PLAYING, PAUSED, SEEKING, COMPLETED, STOPPED, ERROR }

    enum class Ad : State {
        BUFFERING, PLAYING, PAUSED, SEEKING, STOPPED, COMPLETED, SKIPPED, ERROR;

        enum class Break : State { STARTED, ENDED }
    }

    companion object {
        fun error(isContent: Boolean): State = if (isContent) Content.ERROR else Ad.ERROR
    }
}
