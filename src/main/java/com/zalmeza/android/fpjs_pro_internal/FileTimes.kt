/*
 * Holds three long timestamps as a value type whose equality and hash use all three fields, and
 * whose companion caches the process id from Process.myPid() behind a call counter.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process

class FileTimes(
    private val aTime: Long,
    private val mTime: Long,
    private val cTime: Long
) {
    fun getAccessTime() = aTime
    fun getModifiedTime() = mTime
    fun getChangeTime() = cTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileTimes) return false
        if (aTime != other.aTime) return false
        if (mTime != other.mTime) return false
        return cTime == other.cTime
    }

    /**
     * Combines the three times with a multiply-by-31 chain over the same fields equals compares,
     * so objects that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = aTime.hashCode()
        result = 31 * result + mTime.hashCode()
        return 31 * result + cTime.hashCode()
    }

    override fun toString(): String = ""

    companion object {
        @JvmField
        var cachedPid: Int = 0

        @JvmField
        var pidCallCount: Int = 0

        // Refreshes the cached process id once every 6555744 calls.
        @JvmStatic
        fun getPid(): Int {
            // The counter starts at 0, so the first call fetches the pid before the initial
            // cachedPid of 0 can be returned.
            if (pidCallCount % 6555744 == 0) {
                cachedPid = Process.myPid()
            }
            pidCallCount++
            return cachedPid
        }
    }
}
