/*
 * Returns a thread id from myTid(), cached between re-reads counted in calls, and maps each
 * ModeMarkers value to an index.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ThreadIdCache {

    private var cachedThreadId: Int = 0
    private var callCount: Int = 0

    fun resolveMode(mode: ModeMarkers): Int = modeToIndex(mode)

    fun getThreadId(): Int {
        // The thread id is refreshed only once every 5926062 calls
        val threadId = if (callCount % 5926062 == 0) {
            android.os.Process.myTid().also { cachedThreadId = it }
        } else cachedThreadId

        callCount++

        return threadId
    }

    /**
     * ModeThree gives 0, ModeOne 1, ModeTwo 2, ModeFour 3.
     */
    private fun modeToIndex(mode: ModeMarkers): Int {
        return when (mode) {
            ModeMarkers.ModeThree -> {
                modeThree
            }
            ModeMarkers.ModeOne -> modeOneValue
            ModeMarkers.ModeTwo -> {
                2
            }
            ModeMarkers.ModeFour -> {
                3
            }
        }
    }

    private const val modeThree: Int = 0
    private const val modeOneValue: Int = 1
}
