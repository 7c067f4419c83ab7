/*
 * Converts the outcomes of several probes (cell info lists, string pairs, virtual display lists
 * and string lists) into `MappedResult` values, each under a name read once from `StringTable`.
 * Successes become `ValueResult`, with list elements flattened into key/value maps. Failures
 * become `ErrorResult` with a null source and an `ErrorType` chosen from the throwable or error
 * subtype. Some cell and display fields are read through static `dispatch` calls that take fixed
 * opcode/check pairs plus values from `ResultUtils.nextRandom`, rather than through properties.
 * `@JvmName` gives the overloaded `mapResult` functions distinct JVM names, because their
 * parameters erase to the same `Outcome` type.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResultMapper {

    private val sourceKey = StringTable.SlotAlpha.readTableEntry()

    @JvmStatic
    @JvmName("mapCells")
    fun mapResult(
        result: Outcome<List<@JvmSuppressWildcards NetworkCellInfo>, Throwable>
    ): MappedResult<List<Map<String, Any>>> {
        return when(result) {
            is Success -> {
                // Cell order is preserved, and an empty list yields a `ValueResult` holding an
                // empty list.
                val mappedCells = result.value.map { cellToMap(it) }
                MappedResult.ValueResult(
                    name = sourceKey,
                    value = mappedCells
                )
            }
            is Failure -> {
                MappedResult.ErrorResult(
                    sourceKey,
                    null,
                    when {
                        // `LibraryException`, on the payload or its direct cause, is tested before
                        // `PidCache`, so a throwable matching both reports `UnspecifiedError`.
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
        val first = ResultUtils.nextRandom()
        val second = ResultUtils.nextRandom()
        // The result is untyped, and each caller casts it. A cast to a non-null type such as
        // `Boolean` throws if `dispatch` returns null, while nullable casts let the entry be
        // skipped.
        return NetworkCellInfo.dispatch(
            opcode,
            first,
            ResultUtils.nextRandom(),
            ResultUtils.nextRandom(),
            second,
            arrayOf<Any?>(cell),
            checkCode
        )
    }

    /**
     * The first four entries are always put. Every later field is added only when non-null, so the
     * number of keys varies per cell. `buildMap` keeps insertion order.
     */
    private fun cellToMap(cell: NetworkCellInfo): Map<String, Any> {
        return buildMap {
            // The `NetworkType` object itself is not stored, only its `value`.
            put(StringTable.StateSlot39.readTableEntry(), (callOnCell(cell, -1773311109, 1773311117) as NetworkType).value)
            val flagValue = callOnCell(cell, 544045615, -544045615) as Boolean
            put(StringTable.StateSingleton53.readTableEntry(), flagValue)
            put(StringTable.StateSlot482.readTableEntry(), cell.level)
            put(StringTable.StateCycle.readTableEntry(), callOnCell(cell, 1706251660, -1706251654) as Int)

            // The local name aside, this entry holds `connectionStatus`. Likewise, `carrier` holds
            // `mcc` and `rssi` holds `systemId`.
            val lac = cell.connectionStatus
            if (lac != null) {
                put(StringTable.StateSingleton52.readTableEntry(), lac)
            }
            // A null from `dispatch` leaves the key absent instead of storing null.
            val cid = callOnCell(cell, -1693480849, 1693480856) as Long?
            if (cid != null) {
                put(StringTable.StateSingleton05.readTableEntry(), cid)
            }
            val carrier = cell.mcc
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
            val rssi = cell.systemId
            if (rssi != null) {
                put(StringTable.StateSlot422.readTableEntry(), rssi)
            }
        }
    }

    private val pivotName = StringTable.StringMapName.readTableEntry()

    @JvmName("mapPairs")
    fun mapResult(
        result: Outcome<List<StringPair2>, Throwable>
    ): MappedResult<Map<String, String>> {
        return when (result) {
            is Success -> {
                val captured = result.value
                val name = pivotName
                // Duplicate `first` values collapse, and the later pair wins. For example,
                // `("a","1")` then `("a","2")` gives `{"a":"2"}`.
                val mapped = captured.associate { pair ->
                    pair.first to pair.second
                }
                MappedResult.ValueResult(name, mapped)
            }

            is Failure -> {
                val throwable = result.payload
                // Every failure reports `UnknownError`, whatever the throwable is.
                MappedResult.ErrorResult(pivotName, null, ErrorCodes.ErrorType.UnknownError)
            }
        }
    }

    private val tag = StringTable.ResultTag.readTableEntry()

    @JvmStatic
    fun wrapResult(
        outcome: Outcome<out List<VirtualDisplayInfo>, out DataSource.Error>
    ): MappedResult<List<Map<String, Any?>>> {
        return when (outcome) {
            is Success -> MappedResult.ValueResult(
                tag,
                outcome.value.map { toMap(it) }
            )
            is Failure -> {
                // Only the `Specific` subtype is distinguished; any other error becomes
                // `UnspecifiedError`.
                val errorType = if (outcome.payload is DataSource.Error.Specific) {
                    ErrorCodes.ErrorType.SpecificError
                } else {
                    ErrorCodes.ErrorType.UnspecifiedError
                }
                MappedResult.ErrorResult(tag, null, errorType)
            }
        }
    }

    /**
     * Keys are read from `StringTable` on each call rather than cached. Unlike `cellToMap`, null
     * values stay in the map, so `state` may appear as null.
     */
    private fun toMap(info: VirtualDisplayInfo): Map<String, Any?> {
        val idKey = StringTable.IdKey.readTableEntry()
        val idArgs = arrayOf<Any?>(info)
        val idSeedA = ResultUtils.nextRandom()
        val idSeedB = ResultUtils.nextRandom()
        // The opcode pair selects the field. The cast to `Int` is non-null, so `id` must be
        // present, while `state` below is cast to `Int?`.
        val id = VirtualDisplayInfo.dispatch(
            -1122944324, 1122944324, idArgs, ResultUtils.nextRandom(), idSeedB, idSeedA, ResultUtils.nextRandom()
        ) as Int

        val stateKey = StringTable.StateKey.readTableEntry()
        val stateArgs = arrayOf<Any?>(info)
        val stateSeedA = ResultUtils.nextRandom()
        val stateSeedB = ResultUtils.nextRandom()
        val state = VirtualDisplayInfo.dispatch(
            -1916177603, 1916177605, stateArgs, ResultUtils.nextRandom(), stateSeedB, stateSeedA, ResultUtils.nextRandom()
        ) as Int?

        return mapOf(
            idKey to id,
            stateKey to state,
            StringTable.NameKey.readTableEntry() to info.name,
            StringTable.TypeKey.readTableEntry() to info.type,
            StringTable.FlagsKey.readTableEntry() to info.flags
        )
    }

    /**
     * Key under which the result is reported.
     */
    private val label = StringTable.StringListKey.readTableEntry()

    /**
     * Maps a string-list result into a [MappedResult].
     */
    @JvmName("mapStrings")
    fun mapResult(outcome: Outcome<List<String>, Throwable>): MappedResult<List<String>> = when (outcome) {
        is Success -> MappedResult.ValueResult(label, outcome.value)
        is Failure -> {
            val throwable = outcome.payload
            // Only one level of `cause` is checked.
            val isUserError = throwable is LibraryException || throwable.cause is LibraryException
            MappedResult.ErrorResult(
                label,
                null,
                if (isUserError) ErrorCodes.ErrorType.UnspecifiedError else ErrorCodes.ErrorType.RetryableError
            )
        }
    }
}
