/*
 * Waits an exponential backoff, then re-registers the network callback.
 */
package org.torranor.poll

import android.content.Context
import kotlinx.coroutines.delay

internal class RetryDelayLambda(
    private val scheduler: NetworkMonitor,
    private val context: Context
) {
    /**
     * With registrationCount 3, the wait is 2^3 × 50 = 400 ms.
     */
    suspend operator fun invoke() {
        // 50ms scaled by 2^registrationCount
        val delayMs = Math.pow(2.0, scheduler.registrationCount.toDouble()).toInt() * 50L
        delay(delayMs) // await delay

        scheduler.registerCallback(context)
    }
}
