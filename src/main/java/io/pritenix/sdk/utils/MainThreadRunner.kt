/*
 * Runs blocks on the immediate main dispatcher and turns any thrown Exception into a fallback: a
 * default, null, or a MainThreadResult. The runOnMain helpers and their wrappers block the calling
 * thread with runBlocking until the block returns; the withMainThread variants suspend instead.
 * Every fallback except runOnMainCatching logs the tag and exception message.
 */
package io.pritenix.sdk.utils

import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.threading.SdkDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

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

@Suppress("TooGenericExceptionCaught")
fun <T> safeOnMain(tag: String, default: T, block: () -> T): T {
    return try {
        // The outer try returns default for anything runOnMain itself lets escape.
        run {
            MainThreadRunner.runOnMain(tag, default, block)
        }
    } catch (e: Exception) {
        logger.e("$tag error: ${e.message}")
        default
    }
}


@Suppress("TooGenericExceptionCaught")
fun <T> safeOnMainOrNull(tag: String, block: () -> T?): T? {
    return try {
        run {
            MainThreadRunner.runOnMainOrNull(tag, block)
        }
    } catch (e: Exception) {
        logger.e("$tag error: ${e.message}")
        null
    }
}

/**
 * Unlike the helpers above it logs nothing; logging happens when the Error is unwrapped through
 * getOrDefault or getOrNull.
 */
fun <T> runOnMainCatching(tag: String, block: () -> T): MainThreadResult<T> {
    return try {
        run {
            val result = runBlocking(SdkDispatcher.main) {
                block()
            }
            MainThreadResult.Success(result)
        }
    } catch (e: Exception) {
        MainThreadResult.Error(e, tag)
    }
}

@Suppress("TooGenericExceptionCaught")
suspend fun <T> withMainThread(tag: String, default: T, block: () -> T): T {
    return try {
        withContext(SdkDispatcher.main) {
            block()
        }
    } catch (e: Exception) {
        logger.e("$tag error: ${e.message}")
        default
    }
}

@Suppress("TooGenericExceptionCaught")
suspend fun <T> withMainThreadOrNull(tag: String, block: () -> T?): T? {
    return try {
        withContext(SdkDispatcher.main) {
            block()
        }
    } catch (e: Exception) {
        logger.e("$tag error: ${e.message}")
        null
    }
}
