/*
 * Turns timestamped values into a list of two-entry maps, one per input, and wraps them in a
 * ValueResult together with a source read from the table.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object PayloadBuilder {
    private var counterBase = 0
    private var initSeed = 1
    private var loopState = 1
    private val payloadSource = StringTable.TrackHolder.readTableEntry()
    private var initState = 0

    init {
        // Opaque arithmetic on the state counters.
        val mixed = (initSeed xor 0x55) + ((initSeed and 0x55) shl 1)
        initState = mixed % 128
        if (mixed % 2 != 0) 97 / 0
    }

    fun buildPayload(input: List<TimestampedValue>): MappedResult<List<Map<String, Any>>> {
        val source = payloadSource
        val base = counterBase
        loopState = ((base and 0x59) + (base or 0x59)) % 128
        // The output keeps the input's order and size, and an empty input gives an empty list.
        val entries = input.map { entry ->
            loopState = (counterBase + 7) % 128
            mapOf<String, Any>(
                (StringTable.StateSingleton46.readTableEntry()) to entry.label,
                (StringTable.StateSlot39.readTableEntry()) to entry.timestamp,
            )
        }
        return MappedResult.ValueResult(source, entries)
    }
}
