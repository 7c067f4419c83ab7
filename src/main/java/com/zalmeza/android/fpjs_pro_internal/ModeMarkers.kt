/*
 * Declares a closed set of four singleton markers, usable in exhaustive when expressions.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class ModeMarkers {
    object ModeOne : ModeMarkers()
    object ModeTwo : ModeMarkers()
    object ModeThree : ModeMarkers()
    object ModeFour : ModeMarkers()
}
