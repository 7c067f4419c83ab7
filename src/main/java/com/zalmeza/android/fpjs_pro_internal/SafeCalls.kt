package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The block runners the package calls through MethodCache / ReflectionCache (by the names
 * setPivotYN16904 and component9) and directly (safeWithTimeout). A block runs on a worker
 * thread; its value becomes Success, and what it throws, or a timeout, becomes Failure (for
 * component9, kotlin.Result's success and failure).
 * The int argument is the default-argument mask of the callers: a set bit n means argument n
 * takes its default; the last argument is unused.
 */
internal object SafeCalls {
    const val DEFAULT_TIMEOUT_MS = 3000L

    private val executor = Executors.newCachedThreadPool { runnable ->
        Thread(runnable).apply { isDaemon = true }
    }

    fun <T> safeWithTimeout(
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        block: SafeWithTimeoutProContext.() -> T
    ): Outcome<T, Throwable> {
        val future = executor.submit(Callable { SafeWithTimeoutProContext.block() })
        return try {
            Success(future.get(timeoutMs, TimeUnit.MILLISECONDS))
        } catch (e: ExecutionException) {
            Failure(e.cause ?: e)
        } catch (e: Throwable) {
            // Timeout or interruption of the waiting thread: the block is interrupted.
            future.cancel(true)
            Failure(e)
        }
    }

    @JvmStatic
    fun <T> setPivotYN16904(timeoutMs: Long, block: () -> T, mask: Int, marker: Any?): Outcome<T, Throwable> =
        safeWithTimeout(timeoutFor(timeoutMs, mask)) { block() }

    /**
     * The two flags are always left at their default by the callers, so they are not read.
     */
    @JvmStatic
    fun <T> setPivotYN16904(
        timeoutMs: Long, flagA: Boolean, flagB: Boolean, block: (SafeWithTimeoutProContext) -> T, mask: Int, marker: Any?
    ): Outcome<T, Throwable> =
        safeWithTimeout(timeoutFor(timeoutMs, mask)) { block(this) }

    /**
     * Answers a kotlin.Result: its callers read the raw form, the value or a Result.Failure.
     */
    @JvmStatic
    @JvmName("component9")
    fun <T> component9(
        timeoutMs: Long, flagA: Boolean, flagB: Boolean, block: () -> T, mask: Int, marker: Any?
    ): Result<T> =
        when (val outcome = safeWithTimeout(timeoutFor(timeoutMs, mask)) { block() }) {
            is Success -> Result.success(outcome.value)
            is Failure -> Result.failure(outcome.payload)
        }

    /**
     * Runs the task on a worker thread without waiting for it; what it throws is dropped.
     */
    private fun timeoutFor(timeoutMs: Long, mask: Int): Long = if (mask and 1 != 0) DEFAULT_TIMEOUT_MS else timeoutMs

    @JvmStatic
    fun setPivotYN16904(task: () -> Unit) {
        executor.execute { runCatching(task) }
    }
}
