/*
 * Builds the SDK coroutine scope on the IO dispatcher with a supervisor job, so one failing child
 * does not cancel the scope or its siblings. Uncaught coroutine exceptions go to a handler that
 * logs the message and republishes the exception on errorsState.
 */
package io.pritenix.sdk.threading

import io.pritenix.sdk.logs.logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class ThreadingScopeImp : ThreadingScope {

    /**
     * There is no replay, so errors emitted while no collector is listening are
     * lost.
     */
    private val _errorsState = MutableSharedFlow<Throwable>(extraBufferCapacity = Channel.UNLIMITED)
    override val errorsState: SharedFlow<Throwable> get() = _errorsState

    override val dispatcher: CoroutineDispatcher get() = SdkDispatcher.io

    private val parentJob = SupervisorJob()

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.e("CoroutineException: %s".format(exception.message))
            // The unlimited buffer lets tryEmit succeed without suspending, even with slow
            // collectors.
            _errorsState.tryEmit(exception)
        }
    }

    override val coroutineScope: CoroutineScope = CoroutineScope(SdkDispatcher.io + parentJob + exceptionHandler)
}
