package io.pritenix.sdk.threading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/**
 * Shared background scope and error stream for SDK work; errors caught by the scope's handler
 * appear in errorsState.
 */
internal interface ThreadingScope {
    /**
     * CoroutineScope to be used for event processing.
     * */
    val coroutineScope: CoroutineScope

    /**
     * SharedFlow providing stream of encountered errors.
     * */
    val errorsState: SharedFlow<Throwable>

    /**
     * Default Metrics Processing dispatcher to be used for event processing.
     * It's recommended to use [coroutineScope] instead.
     * */
    val dispatcher: CoroutineDispatcher
}
