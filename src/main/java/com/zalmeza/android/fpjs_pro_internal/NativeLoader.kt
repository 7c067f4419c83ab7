/*
 * Loads the native library on a background daemon thread and lets callers wait a bounded time for
 * it. startLoad moves the shared state to Loading under a lock and hands runLoad to the executor
 * fetched through ReflectionCache. runLoad records Loaded or Failed and opens the latch.
 * awaitLoaded starts a load if needed and blocks on that latch. A failed load is retried by the
 * next call, and after one timed-out wait later waits return false at once until the load ends.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.Color
import android.text.TextUtils
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object NativeLoader {

    private enum class LoadState { NotStarted, Loading, Loaded, Failed }

    @Volatile
    private var loadState: LoadState = LoadState.NotStarted
    @Volatile
    private var loadLatch = CountDownLatch(1)
    @Volatile
    private var loadTimedOut = false
    @Volatile
    var loadAction: () -> Unit =
        { System.loadLibrary("fp") }

    /**
     * Core size 0 and a 30-second keep-alive let the single daemon thread exit when idle, while
     * the unbounded queue holds any extra tasks.
     */
    private val loadExecutor = ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()) { runnable ->
        Thread(runnable).apply { isDaemon = true }
    }

    /**
     * The loading executor startLoad resolves by this name through ReflectionCache: one daemon
     * thread, released when idle.
     */
    @JvmStatic
    fun vD14832N6715(): ThreadPoolExecutor = loadExecutor

    fun startLoad() {
        synchronized(this) {
            when (loadState) {
                LoadState.Loaded, LoadState.Loading -> return
                LoadState.NotStarted, LoadState.Failed -> {
                    // Each attempt needs a fresh latch because a counted-down latch cannot be
                    // reset; reusing the old one would let a retry's waiters return at once.
                    loadLatch = CountDownLatch(1)
                    loadTimedOut = false
                    loadState = LoadState.Loading
                }
            }
        }
        // The loading executor is resolved reflectively through the member cache.
        val executor = try {
            val cached = ReflectionCache.cached(-1089441719)
            ((cached ?: ReflectionCache.resolve(
                TextUtils.getOffsetBefore("", 0).toChar(),
                52 - TextUtils.getCapsMode("", 0, 0),
                866 - Color.red(0),
                850439683,
                false,
                "vD14832N6715",
                arrayOf<Class<*>>()
            )) as Method).invoke(null) as ThreadPoolExecutor
        } catch (e: Throwable) {
            // Rethrows the exception wrapped by the reflective invoke, so callers see the executor
            // lookup's own failure.
            throw e.cause ?: e
        }
        executor.execute { runLoad() }
    }

    private fun runLoad() {
        var success = false
        try {
            loadAction()
            success = true
        } catch (e: UnsatisfiedLinkError) {
        } catch (e: Exception) {
        }

        // Load errors are swallowed and only the state reports the outcome; it is written before
        // countDown, so a released waiter reads the final state.
        loadState = if (success) LoadState.Loaded else LoadState.Failed
        if (success) {
            loadTimedOut = false
        }
        loadLatch.countDown()
    }

    fun awaitLoaded(): Boolean {
        startLoad()
        when (loadState) {
            LoadState.Loaded -> {
                loadTimedOut = false
                return true
            }

            LoadState.Failed -> {
                return false
            }

            LoadState.Loading, LoadState.NotStarted -> {
                if (loadTimedOut) {
                    return false
                }
                val waitedSuccessfully = try {
                    // Waits at most 950 ms, and a false result means the load is still running.
                    loadLatch.await(950, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    false
                }
                if (!waitedSuccessfully) {
                    loadTimedOut = true
                    return false
                }
                return if (loadState == LoadState.Loaded) {
                    loadTimedOut = false
                    true
                } else {
                    false
                }
            }
        }
    }
}
