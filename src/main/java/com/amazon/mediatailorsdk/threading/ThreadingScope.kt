package com.amazon.mediatailorsdk.threading

import com.amazon.mediatailorsdk.logs.logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope that the SDK's background work runs in.
 */
interface ThreadingScope {
    val coroutineScope: CoroutineScope
}

/**
 * Background work on the IO dispatcher; one failing coroutine neither cancels the others nor
 * the scope, and its exception is logged.
 */
internal class ThreadingScopeImp : ThreadingScope {
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        logger.e("CoroutineException: ${exception.message}")
    }

    override val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
}
