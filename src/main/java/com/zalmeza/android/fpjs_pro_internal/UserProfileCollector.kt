/*
 * Reads profile and user facts from a UserManager that may be null. The reads run inside
 * SafeCalls.safeWithTimeout, and the outcome goes to ResultUtils.valueOrDefault with an all-null
 * ProbeResult as the fallback.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build
import android.os.UserManager

/**
 * A ResultSource that collects the user profile count, the managed-profile flag and the system-user flag.
 */
internal class UserProfileCollector(
    private val userManager: UserManager?
) : ResultSource {

    override fun probe(): ProbeResult {
        return ResultUtils.valueOrDefault(SafeCalls.safeWithTimeout {
            // The !! throws inside the guarded block when no UserManager was supplied.
            val userProfilesCount = userManager!!.userProfiles.size
            // isManagedProfile is only queried on API level R and above. On older releases it
            // stays null, which keeps it apart from a real false.
            val isManagedProfile: Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                userManager.isManagedProfile
            } else {
                null
            }
            val isSystemUser: Boolean = userManager.isSystemUser
            ProbeResult(userProfilesCount, isManagedProfile, isSystemUser)
        }, ProbeResult(null, null, null))
    }
}
