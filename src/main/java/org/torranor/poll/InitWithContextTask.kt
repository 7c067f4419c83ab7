/*
 * Suspending task that loads feature flags using the supplied Android context.
 */
package org.torranor.poll

import android.content.Context

class InitWithContextTask(private val context: Context) {
    suspend operator fun invoke() {
        FlagsLoader.loadFlags(context)
    }
}
