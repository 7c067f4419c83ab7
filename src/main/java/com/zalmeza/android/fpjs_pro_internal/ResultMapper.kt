package com.zalmeza.android.fpjs_pro_internal

object ResultMapper {

    private val sourceKey = StringTable.SlotAlpha.readTableEntry()

    @JvmStatic
    fun mapResult(
        result: Result<List<@JvmSuppressWildcards NetworkCellInfo>, Throwable>
    ): MappedResult<List<Map<String, Any>>> {
        // Both branches report under the same key, so a failure replaces the cell list under one
        // entry.
        return when(result) {
            is Success -> {
                // An empty cell list still yields a Success carrying an empty list.
                val mappedCells = result.value.map { cellToMap(it) }
                MappedResult.Success(
                    key = sourceKey,
                    value = mappedCells
                )
            }
            is Failure -> {
                MappedResult.Error(
                    sourceKey,
                    null,
                    when {
                        // Only the payload and its direct cause are checked; when both exception
                        // types appear, the LibraryException branch wins.
                        result.payload is LibraryException
                                || result.payload.cause is LibraryException -> ErrorCodes.ErrorType.UnspecifiedError
                        result.payload is PidCache
                                || result.payload.cause is PidCache -> ErrorCodes.ErrorType.PidUnavailable
                        else -> ErrorCodes.ErrorType.UnknownError
                    }
                )
            }
        }
    }

    // Reads a cell field through the indirect accessor of NetworkCellInfo.
    private fun callOnCell(cell: NetworkCellInfo, opcode: Int, checkCode: Int): Any? {
        // The two values drawn first go to the second and fifth arguments; reordering these next()
        // calls changes which value lands in which slot.
        val first = DispatchArgs.next()
        val second = DispatchArgs.next()
        return NetworkCellInfo.dispatch(
            opcode,
            first,
            DispatchArgs.next(),
            DispatchArgs.next(),
            second,
            arrayOf<Any?>(cell),
            checkCode
        )
    }

    private fun cellToMap(cell: NetworkCellInfo): Map<String, Any> {
        return buildMap {
            // These four keys are always present; the non-null casts throw if the accessor returns
            // null or another type.
            put(StringTable.StateSlot39.readTableEntry(), (callOnCell(cell, -1773311109, 1773311117) as CellDescriptor).value)
            val flagValue = callOnCell(cell, 544045615, -544045615) as Boolean
            put(StringTable.StateSingleton53.readTableEntry(), flagValue)
            put(StringTable.StateSlot482.readTableEntry(), cell.level)
            put(StringTable.StateCycle.readTableEntry(), callOnCell(cell, 1706251660, -1706251654) as Int)

            // Optional fields are added only when non-null, so a missing key means no value rather
            // than a null entry.
            val lac = cell.lac
            if (lac != null) {
                put(StringTable.StateSingleton52.readTableEntry(), lac)
            }
            val cid = callOnCell(cell, -1693480849, 1693480856) as Long?
            if (cid != null) {
                put(StringTable.StateSingleton05.readTableEntry(), cid)
            }
            val carrier = cell.carrier
            if (carrier != null) {
                put(StringTable.StateSingleton43.readTableEntry(), carrier)
            }
            val operator = callOnCell(cell, -859316601, 859316604) as String?
            if (operator != null) {
                put(StringTable.StateSlot262.readTableEntry(), operator)
            }
            val tac = cell.tac
            if (tac != null) {
                put(StringTable.StateSingleton57.readTableEntry(), tac)
            }
            val ci = callOnCell(cell, 722678545, -722678541) as Long?
            if (ci != null) {
                put(StringTable.CiEntry.readTableEntry(), ci)
            }
            val pci = cell.pci
            if (pci != null) {
                put(StringTable.StateSingleton46.readTableEntry(), pci)
            }
            val rsrp = callOnCell(cell, 236036088, -236036083) as Int?
            if (rsrp != null) {
                put(StringTable.StateSingleton04.readTableEntry(), rsrp)
            }
            val psc = cell.psc
            if (psc != null) {
                put(StringTable.PscEntry.readTableEntry(), psc)
            }
            val networkId = cell.networkId
            if (networkId != null) {
                put(StringTable.StateNu.readTableEntry(), networkId)
            }
            val rssi = cell.rssi
            if (rssi != null) {
                put(StringTable.StateSlot422.readTableEntry(), rssi)
            }
        }
    }
}
