/*
 * Maps each PermissionState to a fixed integer code, from Granted as 0 up to Block as 3, via an
 * exhaustive when.
 */
package com.zalmeza.android.fpjs_pro_internal

fun toStatusCode(permissionState: PermissionState): Int {
    return statusCodeOf(permissionState)
}

private fun statusCodeOf(permissionState: PermissionState): Int {
    return when (permissionState) {
        PermissionState.Granted -> 0
        PermissionState.Restricted -> 1
        PermissionState.Denied -> 2
        PermissionState.Block -> 3
    }
}
