package org.torranor.poll

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes these fields under the given names; sdkInt is kept as a string.
 */
data class DeviceInfo(
    @SerializedName("brand")
    val brand: String,

    @SerializedName("model")
    val model: String,

    @SerializedName("sdkInt")
    val sdkInt: String,

    @SerializedName("device")
    val device: String,

    @SerializedName("product")
    val product: String,

    @SerializedName("webViewVersion")
    val webViewVersion: String
)
