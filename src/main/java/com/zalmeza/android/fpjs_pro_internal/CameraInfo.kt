package com.zalmeza.android.fpjs_pro_internal

/**
 * Holds basic metadata about a camera.
 */
internal data class CameraInfo(
    val cameraName: String,
    val cameraType: String,
    val cameraOrientation: String,
)
