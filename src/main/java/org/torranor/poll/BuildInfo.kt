/*
 * Holds a snapshot of the device's build identifiers, with each field serialized by Gson under the
 * name given in its SerializedName annotation.
 */
package org.torranor.poll

import android.os.Build
import com.google.gson.annotations.SerializedName

data class BuildInfo(
    @SerializedName("fingerprint")
    private val fingerprint: String,

    @SerializedName("model")
    private val model: String,

    @SerializedName("manufacturer")
    private val manufacturer: String,

    @SerializedName("hardware")
    private val hardware: String,

    @SerializedName("product")
    private val product: String,

    @SerializedName("brand")
    private val brand: String,

    @SerializedName("device")
    private val device: String,

    @SerializedName("board")
    private val board: String,

    @SerializedName("bootLoader")
    private val bootLoader: String
) {
    /**
     * Fills every field from android.os.Build when the object is constructed, so instances made on
     * one device carry the same values.
     */
    constructor() : this(
        fingerprint = Build.FINGERPRINT,
        model = Build.MODEL,
        manufacturer = Build.MANUFACTURER,
        hardware = Build.HARDWARE,
        product = Build.PRODUCT,
        brand = Build.BRAND,
        device = Build.DEVICE,
        board = Build.BOARD,
        bootLoader = Build.BOOTLOADER
    )
}
