/*
 * When invoked, writes the in-memory flag and config state to the flagsAndConfigSP preferences.
 * Each remotely overridable FeatureFlag is saved as a boolean, numeric and string settings are
 * saved under their ids, and SdkGlobals.protocolVersion is saved under hashValue.
 */
package org.torranor.poll

import android.content.Context
import android.content.SharedPreferences
import io.norvomex.sdk.logger.LocalLogger

internal class FlagPersistLambda(
    private val context: Context
) {
    suspend operator fun invoke() {
        val sp: SharedPreferences = context.getSharedPreferences(
            "flagsAndConfigSP",
            Context.MODE_PRIVATE
        )
        val editor = sp.edit()

        for (item in FeatureFlag.values()) {
            if (item.remoteOverridable) {
                editor.putBoolean(
                    item.id,
                    item.value
                )
            }
        }

        for (item in ConfigStore.registry.numericSettings()) {
            editor.putInt(item.id, item.value)
        }

        for (item in ConfigStore.registry.stringSettings()) {
            editor.putString(item.id, item.value)
        }

        editor.putString("hashValue", SdkGlobals.protocolVersion)
        // apply returns before the disk write finishes, so the log that follows does not confirm
        // the data is on disk.
        editor.apply() // asynchronous to disk
        LocalLogger.log(16, 12001L)
    }
}
