/*
 * Holds one snapshot of a cell's identity and signal readings, compared by value over all fifteen
 * constructor properties, plus a static accessor that returns one of seven of them chosen by a
 * numeric key. The equals, hashCode and toString methods each list the same fields, so a field
 * added to the constructor must be added to all three to keep equal instances hashing alike.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Only networkType, registered, level and dbm are non-null; every other property may be null and
 * is compared and hashed with null allowed.
 */
internal class NetworkCellInfo(
    val networkType: NetworkType,
    val registered: Boolean,
    val connectionStatus: Int?,
    val timestampMillis: Long?,
    val level: Int,
    val dbm: Int,
    val mcc: String?,
    val mnc: String?,
    val tac: Int?,
    val cid: Long?,
    val pci: Int?,
    val arfcn: Int?,
    val psc: Int?,
    val networkId: Int?,
    val systemId: Int?
) {

    /**
     * Checks each property in constructor order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkCellInfo) return false

        if (networkType != other.networkType) return false
        if (registered != other.registered) return false
        if (connectionStatus != other.connectionStatus) return false
        if (timestampMillis != other.timestampMillis) return false
        if (level != other.level) return false
        if (dbm != other.dbm) return false
        if (mcc != other.mcc) return false
        if (mnc != other.mnc) return false
        if (tac != other.tac) return false
        if (cid != other.cid) return false
        if (pci != other.pci) return false
        if (arfcn != other.arfcn) return false
        if (psc != other.psc) return false
        if (networkId != other.networkId) return false
        if (systemId != other.systemId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 scheme; a nullable Int adds its value or 0, so a null tac
        // and a tac of 0 give the same hash while equals still tells them apart.
        var result = networkType.hashCode()
        result = 31 * result + registered.hashCode()
        result = 31 * result + (connectionStatus ?: 0)
        result = 31 * result + (timestampMillis?.hashCode() ?: 0)
        result = 31 * result + level
        result = 31 * result + dbm
        result = 31 * result + (mcc?.hashCode() ?: 0)
        result = 31 * result + (mnc?.hashCode() ?: 0)
        result = 31 * result + (tac ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (pci ?: 0)
        result = 31 * result + (arfcn ?: 0)
        result = 31 * result + (psc ?: 0)
        result = 31 * result + (networkId ?: 0)
        result = 31 * result + (systemId ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field, labelling networkType as type.
        return "NetworkCellInfo(" +
                "type=$networkType, " +
                "registered=$registered, " +
                "connectionStatus=$connectionStatus, " +
                "timestampMillis=$timestampMillis, " +
                "level=$level, dbm=$dbm, " +
                "mcc=$mcc, " +
                "mnc=$mnc, " +
                "tac=$tac, " +
                "cid=$cid, " +
                "pci=$pci, " +
                "arfcn=$arfcn, " +
                "psc=$psc, " +
                "networkId=$networkId, " +
                "systemId=$systemId" +
                ")"
    }

    companion object {
        // The indirect accessor ResultMapper reads fields through: the sum of the two keys picks
        // the field of args[0]; the other arguments are noise.
        @JvmStatic
        fun dispatch(keyA: Int, noise1: Int, noise2: Int, noise3: Int, noise4: Int, args: Array<Any?>, keyB: Int): Any? {
            // Only args[0] is read; an empty array or an element that is not a NetworkCellInfo
            // throws here, before the key is checked.
            val cell = args[0] as NetworkCellInfo
            // Example: keyA 1 and keyB 2 sum to 3 and return mnc; a sum of 1, 2 or anything
            // outside 0 and 3..8 throws. Values come back boxed as Any?, and nullable fields may
            // return null.
            return when (keyA + keyB) {
                0 -> cell.registered
                3 -> cell.mnc
                4 -> cell.cid
                5 -> cell.arfcn
                6 -> cell.dbm
                7 -> cell.timestampMillis
                8 -> cell.networkType
                else -> throw IllegalArgumentException()
            }
        }
    }
}
