/*
 * Wraps a SharedFlow, passing replayCache and collect straight to it, and adds watch so callers
 * can observe values with a plain callback and stop with a Closeable instead of managing
 * coroutines themselves.
 */
package io.pritenix.sdk

import io.pritenix.sdk.logs.logger

import java.io.Closeable

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CSharedFlow<T>(origin: SharedFlow<T>): SharedFlow<T> {

    private val origin = origin

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.e("CSharedFlow coroutine exception: ${exception.message}")
        }
    }

    override val replayCache: List<T> get() = origin.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        return origin.collect(collector)
    }

    /**
     * Each call gets its own SupervisorJob, so closing one watcher cancels only its collection; an
     * exception thrown by block ends that collection and is only logged by the handler.
     */
    fun watch(block: (T) -> Unit): Closeable {
        val job = SupervisorJob()
        onEach { block(it) }.launchIn(CoroutineScope(dispatcher() + job + exceptionHandler))
        return Closeable { job.cancel() }
    }
}
