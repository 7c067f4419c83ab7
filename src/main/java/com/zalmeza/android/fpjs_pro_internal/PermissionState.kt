package com.zalmeza.android.fpjs_pro_internal

/**
 * The state of a permission; toStatusCode maps it to the payload's number.
 */
enum class PermissionState {
    Granted,
    Restricted,
    Denied,
    Block
}
