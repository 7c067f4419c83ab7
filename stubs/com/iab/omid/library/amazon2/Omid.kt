// Stand-in for the IAB Open Measurement SDK (OMID) entry point: activation state only.
package com.iab.omid.library.amazon2

import android.content.Context

object Omid {
    private var active = false
    var lastActivity = 0L
        private set

    fun activate(context: Context) {
        active = true
    }

    fun isActive() = active

    fun updateLastActivity() {
        lastActivity = System.currentTimeMillis()
    }
}
