/*
 * Central choice of coroutine dispatchers for the SDK: immediate main for UI work, and IO, which
 * also serves as the default.
 */
package io.pritenix.sdk.threading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object SdkDispatcher {

    val main: CoroutineDispatcher
        get() = Dispatchers.Main.immediate

    val dispatcher: CoroutineDispatcher
        get() = io

    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
