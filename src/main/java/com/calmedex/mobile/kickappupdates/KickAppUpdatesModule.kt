/*
 * Lets JavaScript ask Google Play for the newest store version of the app. OnCreate builds a Play
 * Core AppUpdateManager from the React context, and getLatestStoreVersion checks that manager and
 * Play services availability before requesting update info asynchronously. The promise settles
 * from the task's success or failure listener, not from the function body.
 */
package com.calmedex.mobile.kickappupdates

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class KickAppUpdatesModule : Module() {
    /**
     * Null until OnCreate runs, or if no React context existed then; getLatestStoreVersion rejects
     * with UNKNOWN in that case.
     */
    private var appUpdateManager: AppUpdateManager? = null

    private fun hasPlayServicesSupport(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance();
        // A missing React context counts as no Play services support.
        val result = appContext.reactContext?.let { googleAPI.isGooglePlayServicesAvailable(it) } ?: return false
        return result == ConnectionResult.SUCCESS
    }

    override fun definition() =  ModuleDefinition {
        Name("KickAppUpdates")

        Constants(
            "STORE_URL" to "https://play.google.com/store/apps/details?id=com.calmedex.mobile",
            "FETCH_UPDATES_URL" to null
        )

        OnCreate {
            appUpdateManager = appContext.reactContext?.let { AppUpdateManagerFactory.create(it) };
        }

        AsyncFunction("getLatestStoreVersion") { promise: Promise ->
            val hasPlayServices = hasPlayServicesSupport()
            // Copied to a local so the null check smart-casts for the rest of the branch.
            val manager = appUpdateManager;
            // The missing-manager check comes first, so when both checks fail the rejection is
            // UNKNOWN.
            if (manager == null) {
                promise.reject("UNKNOWN", "UNKNOWN", Error("UNKNOWN"))
            } else if (!hasPlayServices) {
                promise.reject("NO_PLAY_SERVICES", "NO_PLAY_SERVICES", Error("NO_PLAY_SERVICES"))
            } else {
                val task: Task<AppUpdateInfo> = manager.appUpdateInfo

                // Resolves with availableVersionCode and the raw updateAvailability integer
                // reported by Play Core.
                task.addOnSuccessListener { appUpdateInfo  ->
                    promise.resolve(
                        mapOf(
                            "latestVersion" to appUpdateInfo.availableVersionCode(),
                            "updateAvailable" to appUpdateInfo.updateAvailability()
                        )
                    )
                }
                // Rejects using the exception's message as the error code.
                task.addOnFailureListener {
                    val message = it.message
                    if (message != null) {
                        promise.reject(message, "UNKNOWN", it)
                    }
                }
            }
        }
    }
}
