/*
 * Holds an input device's name and vendor as a value type whose equality, hash and text form all
 * depend on both fields.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class InputDeviceData(
    val name: String,
    val vendor: String,
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is InputDeviceData) {
            false
        } else if (name != other.name) {
            false
        } else if (vendor != other.vendor) {
            false
        } else
            true
    }

    /**
     * Combines the two hashes as 31 * name hash + vendor hash, so objects equal under equals
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + vendor.hashCode()
        return result
    }

    override fun toString(): String {
        return "InputDeviceData(name=$name, vendor=$vendor)"
    }
}
