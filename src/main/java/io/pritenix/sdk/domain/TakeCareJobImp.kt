/*
 * Runs a repeating timer in the given scope. It emits STARTED, then PULSE once per interval until
 * stop cancels the coroutine and emits STOPPED; clear only calls stop.
 */
package io.pritenix.sdk.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Suppress("unused")
internal class TakeCareJobImp(private val scope: CoroutineScope) : TakeCareJob {

    @Volatile
    private var timerJob: Job? = null
    /**
     * Replays the latest state to new collectors; with one slot and DROP_OLDEST, emit never
     * suspends and tryEmit in stop always succeeds.
     */
    private val _timerTick = MutableSharedFlow<TimerState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val timerTick = _timerTick.asSharedFlow()

    override fun start(intervalMs: Long) {
        // A start call while the timer runs is ignored, so the first call's intervalMs stays in
        // effect.
        if (timerJob?.isActive == true) return
        timerJob = scope.launch {
            _timerTick.emit(TimerState(TimerState.State.STARTED))
            delay(intervalMs)
            while (true) {
                _timerTick.emit(TimerState(TimerState.State.PULSE))
                delay(intervalMs)
            }
        }
    }

    override fun stop() {
        timerJob?.cancel()
        timerJob = null
        _timerTick.tryEmit(TimerState(TimerState.State.STOPPED))
    }

    override fun clear() {
        stop()
    }
}
