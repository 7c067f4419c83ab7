package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager

internal class PermissionReader(
    private val packageManager: PackageManager?,
    private val packageName: String?,
) {

    fun getPermissions(): Outcome<Map<String, Int>, Unit> {
        if (packageManager == null) {
            return Failure(Unit)
        }
        if (packageName == null) {
            return Failure(Unit)
        }

        val permissions = kotlin.runCatching {
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            )
            val requestedPermissions = packageInfo.requestedPermissions!!
            val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags!!
            // Names and flags are paired by index, so a length mismatch is thrown and turned into
            // Failure.
            if (requestedPermissions.size != requestedPermissionsFlags.size) {
                throw IllegalStateException()
            }
            // Null names are dropped. If a name repeats, toMap keeps its last flag.
            requestedPermissions.toList().zip(requestedPermissionsFlags.toList())
                .filterNot { it.first == null }
                .toMap()
        }
        // Any failure, including a missing package, is reduced to Failure(Unit).
        return when (val outcome = ResultUtils2.fromResult(permissions)) {
            is Success -> outcome
            is Failure -> Failure(Unit)
        }
    }

    companion object {
        @JvmField
        var callCounter: Int = 0
        @JvmField
        var cachedSeed: Int = 0

        // Refreshes the cached free-memory value once every 8402063 calls.
        @JvmStatic
        fun nextSeed(): Int {
            // The counter starts at 0, so the first call always reads free memory.
            if (callCounter % 8402063 == 0) {
                // toInt keeps only the low 32 bits of the long value.
                cachedSeed = Runtime.getRuntime().freeMemory().toInt()
            }
            callCounter++
            return cachedSeed
        }
    }
}
