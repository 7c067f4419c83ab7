/*
 * Reports whether the app is visible in a screen recording as an Outcome of Boolean, failing with
 * a ThreadIdHolder kind. Construction registers a WindowManager screen-recording callback on API
 * 35 and later when the application context is an Application; the callback writes supported, and
 * any setup failure sets failed. getState runs checkSupport through a reflectively resolved
 * runner, and checkSupport maps those atomics to Unsupported, Blocked, Pending or the recorded
 * value.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function0

// Utility class that determines a screen recording state. Return state is defined by Outcome
internal class ScreenRecordingDetector(context: Context) {

    /**
     * Failure kinds getState returns; Unexpected comes from a runner failure, the others from
     * checkSupport.
     */
    sealed class ThreadIdHolder {
        object Pending : ThreadIdHolder()
        object Blocked : ThreadIdHolder()
        object Unexpected : ThreadIdHolder()
        object Unsupported : ThreadIdHolder()

        companion object {
            @JvmField
            var threadId = 0

            @JvmField
            var callCount = 0

            // Refreshes the cached thread id once every 8107678 calls
            @JvmStatic
            fun threadId(): Int {
                // Starting from callCount 0, the first call reads Process.myTid and later calls
                // return the cached threadId until callCount again reaches a multiple of the
                // divisor.
                val ret = callCount % 8107678
                callCount = callCount + 1
                if (ret != 0) {
                    return threadId
                }
                threadId = Process.myTid()
                return threadId
            }
        }
    }

    private val inProgress = AtomicBoolean(false)
    /**
     * Stays null until the callback first reports; true only for SCREEN_RECORDING_STATE_VISIBLE.
     */
    private val supported = AtomicReference<Boolean?>(null)
    private val failed = AtomicBoolean(false)
    private val appContext = context.applicationContext

    init {
        checkApi()
    }

    fun getState(): Outcome<Boolean, ThreadIdHolder> {
        val function: () -> Outcome<Boolean, ThreadIdHolder> = { checkSupport() }

        // The guarded runner is looked up reflectively and called with its default timeout
        @Suppress("UNCHECKED_CAST")
        val result = try {
            // cached returns null on a miss, and resolve then looks the method up with parameter
            // types long, Function0, int and Object, matching the invoke call below.
            val method = (ReflectionCache.cached(-1871112761) ?: ReflectionCache.resolve(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                51 - View.combineMeasuredStates(0, 0),
                TextUtils.getCapsMode("", 0, 0) + 521,
                500812685,
                false,
                "setPivotYN16904",
                arrayOf(java.lang.Long.TYPE, Function0::class.java, java.lang.Integer.TYPE, Any::class.java)
            )) as Method
            method.invoke(null, 0L, function, 1, null) as Outcome<Outcome<Boolean, ThreadIdHolder>, Throwable>
        } catch (e: Throwable) {
            // Method.invoke wraps errors from the target in InvocationTargetException, so its
            // cause is rethrown when present.
            throw e.cause ?: e
        }

        val mapped: Outcome<Outcome<Boolean, ThreadIdHolder>, ThreadIdHolder> = when (result) {
            is Success -> result
            is Failure -> Failure(ThreadIdHolder.Unexpected)
        }

        return ResultUtils2.flatten(mapped)
    }

    private fun checkApi() {
        // The callback was introduced in Api level 35
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // checkSupport tests the SDK level before failed, so this case still reports
            // Unsupported rather than Blocked.
            failed.set(true)
            return
        }

        if (appContext !is Application) {
            failed.set(true)
            return
        }

        registerCallback()
    }

    private fun registerCallback() {
        // Only the caller that switches inProgress from false to true registers; the catch below
        // switches it back.
        if (!inProgress.compareAndSet(false, true)) {
            // Callback is already registered - we are good
            return
        }

        try {
            val windowManager = appContext.getSystemService(WindowManager::class.java)

            if (windowManager == null) {
                failed.set(true)
                return
            }

            fun callback(value: Int?) {
                supported.set(value == WindowManager.SCREEN_RECORDING_STATE_VISIBLE)
            }

            // The returned current state is fed through callback at once, so supported is set
            // without waiting for a change.
            val initialValue = windowManager.addScreenRecordingCallback(::onCallback, ::callback)
            callback(initialValue)

        } catch (e: Throwable) {
            failed.set(true)
            // Set `inProgress` to false in order to have ability to try again later
            inProgress.set(false)
        }
    }

    // Runs callback notifications on the calling thread
    private fun onCallback(runnable: Runnable) {
        runnable.run()
    }

    private fun checkSupport(): Outcome<Boolean, ThreadIdHolder> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Failure(
                ThreadIdHolder.Unsupported
            )
        } else if (failed.get()) {
            Failure(
                ThreadIdHolder.Blocked
            )
        } else {
            val supportedValue = supported.get() ?: return Failure(
                ThreadIdHolder.Pending
            )

            return Success(supportedValue)
        }
    }
}
