/*
 * Converts an attempted list of record entries into a nested map result. On success it pairs
 * RecordStats summaries with one map per entry, all keyed by StringTable entries. Failures and
 * empty lists become error results, and every result, value or error, carries a label read once
 * when the object initializes.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Builds a map with summary values and one map per record entry; an empty list counts as unspecified.
internal object RecordEntriesConverter {
    private val label = StringTable.RecordEntriesOutcome.readTableEntry()

    /**
     * A non-empty success holds the non-null count, the latest entry's duration and, under "el", one
     * ten-field map per entry.
     */
    fun toPayload(component: Outcome<List<RecordEntry>, Throwable>): MappedResult<Map<String, Any?>> {
        // Only the Success branch looks at the payload, so any Failure reports Timeout whatever
        // its throwable.
        return when (component) {
            is Success -> {
                val list = component.value
                // RecordStats is only called on a non-empty list. For two entries the result holds
                // three top-level keys, with "el" mapped to a list of two maps.
                if (list.isNotEmpty()) {
                    // mapOf keeps insertion order, so the top-level keys and each entry's ten keys
                    // come out in the order written.
                    MappedResult.ValueResult(
                        label,
                        mapOf(
                            StringTable.NonNullCount.readTableEntry() to RecordStats.countValues(list),
                            StringTable.LastTimestamp.readTableEntry() to RecordStats.latestValue(list),
                            "el" to list.map { entry ->
                                mapOf(
                                    StringTable.EntryLabel.readTableEntry() to entry.label,
                                    StringTable.EntryStateB.readTableEntry() to entry.source,
                                    StringTable.EntryLevel.readTableEntry() to entry.bucket,
                                    StringTable.EntryFlags.readTableEntry() to entry.count,
                                    StringTable.EntryStartTime.readTableEntry() to entry.startTime,
                                    StringTable.EntryErrorCode.readTableEntry() to entry.tag,
                                    StringTable.EntryFirstSeen.readTableEntry() to entry.firstSeen,
                                    StringTable.EntryExtra.readTableEntry() to entry.unit,
                                    StringTable.EntrySentAt.readTableEntry() to entry.sentAt,
                                    StringTable.EntryValue.readTableEntry() to entry.endTime
                                )
                            }
                        ),
                    )
                } else {
                    // An empty success reports UnspecifiedError rather than Timeout, which keeps
                    // "no entries" apart from a failed read.
                    MappedResult.ErrorResult(label, null, UnspecifiedError)
                }
            }
            is Failure -> MappedResult.ErrorResult(label, null, Timeout)
        }
    }
}
