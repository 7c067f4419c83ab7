package io.pritenix.sdk.utils

import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.threading.SdkDispatcher
import kotlinx.coroutines.runBlocking

object MainThreadRunner {

    /**
     * Runs [block] on the main thread and returns its result.
     * If an exception occurs, returns [defaultValue].
     */
    fun <T> runOnMain(
        tag: String = "MainThreadRunner",
        defaultValue: T,
        block: () -> T
    ): T {
        return try {
            // Blocks the calling thread until the block finishes on main. From the main thread,
            // the immediate dispatcher runs the block inline.
            runBlocking(SdkDispatcher.main) {
                block()
            }
        } catch (e: Exception) {
            logger.e("$tag error: ${e.message}")
            defaultValue
        }
    }

    /**
     * Same as [runOnMain] but returns null on error.
     * Useful for nullable return types.
     */
    fun <T> runOnMainOrNull(
        tag: String = "MainThreadRunner",
        block: () -> T
    ): T? {
        return try {
            runBlocking(SdkDispatcher.main) {
                block()
            }
        } catch (e: Exception) {
            logger.e("$tag error: ${e.message}")
            null
        }
    }
}
