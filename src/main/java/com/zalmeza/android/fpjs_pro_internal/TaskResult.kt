/*
 * Sealed base for results with value and error types; its companion caches the process id, reading
 * Process.myPid() on the first call because pidCalls starts at zero.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process

sealed class TaskResult<V, E> {

    companion object {
        var cachedPid: Int = 0
        var pidCalls: Int = 0

        // Refreshes the cached process id once every 5936727 calls
        fun currentPid(): Int {
            if (pidCalls % 5936727 == 0) {
                cachedPid = Process.myPid()
            }
            pidCalls++
            return cachedPid
        }
    }

}
