package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.PendingFlag
import io.pritenix.sdk.threading.SdkDispatcher
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FlagsPersistenceImp(dispatcher: CoroutineDispatcher = SdkDispatcher.io) : FlagsPersistence {

    // Currently tracked flags, updated atomically; CONFIG is tracked from the start.
    private val flagsApplied: MutableStateFlow<Set<PendingFlag>> =
        MutableStateFlow(setOf(PendingFlag.CONFIG))

    /**
     * The empty handler swallows timeout failures, and SupervisorJob keeps one failed job from
     * cancelling the others.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val supervisorScope =
        CoroutineScope(SupervisorJob() + dispatcher + exceptionHandler)

    // Pending timeout per soft flag, so a re-added flag restarts its own timeout.
    private val timeoutJobs = ConcurrentHashMap<PendingFlag, Job>()

    override suspend fun addFlag(flag: PendingFlag) {
        // Re-adding a tracked flag leaves the set unchanged, but a soft flag still starts a new
        // timeout.
        flagsApplied.update { it + flag }
        if (flag.isSoftFlag()) {
            // Soft flags are removed again once their timeout has passed.
            val job = supervisorScope.launch {
                if(!isActive) return@launch
                delay(flag.softFlagTimeout.toDuration(DurationUnit.MILLISECONDS))
                removeFlag(flag)
            }
            timeoutJobs.put(flag, job)?.cancel()
        }
    }

    override fun removeFlag(flag: PendingFlag) {
        flagsApplied.update { it - flag }
    }

    override fun clearAllFlags() {
        // The pending removals are cancelled before the set is emptied; CONFIG is dropped too.
        timeoutJobs.values.forEach { it.cancel() }
        timeoutJobs.clear()
        flagsApplied.update { emptySet() }
    }

    /**
     * This snapshot list follows the set's iteration order.
     */
    override fun getFlags() = flagsApplied.value.toList()

    override fun isFlagApplied(flag: PendingFlag): Boolean =
        flagsApplied.value.contains(flag)

    override fun flagApplied(): Boolean = flagsApplied.value.isNotEmpty()

    override fun hardFlagApplied(): Boolean = flagsApplied.value.any { it.isHardFlag() }
}
