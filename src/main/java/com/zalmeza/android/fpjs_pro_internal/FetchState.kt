/*
 * Closed set of four singleton states, each compared by identity.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class FetchState {
    object Pending : FetchState()

    object Ready : FetchState()

    object Idle : FetchState()

    object Unspecified : FetchState()
}
