package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.FailureCause.Reason.TIMEOUT
import com.zalmeza.android.fpjs_pro_internal.FailureCause.Reason.UNSPECIFIED_ERROR

// Builds a map with summary values and one map per record entry; an empty list counts as unspecified.
internal object RecordEntriesConverter {
    private val label = StringTable.RecordEntriesOutcome.key()

    /**
     * A non-empty success holds the non-null count, the last timestamp and, under "el", one
     * ten-field map per entry.
     */
    fun toPayload(component: Attempt<List<RecordEntry>, RecordSource.Error>): Outcome<Map<String, Any?>> {
        return when (component) {
            is Success -> {
                val list = component.value
                // An empty list yields a failure rather than a zero count and an empty "el", so
                // the summary helpers only ever see a non-empty list.
                if (list.isNotEmpty()) {
                    // Entry maps keep list order: three entries give an "el" list of three maps.
                    Outcome.Value(
                        label,
                        mapOf(
                            StringTable.NonNullCount.key() to RecordStats.countNonNull(list),
                            StringTable.LastTimestamp.key() to RecordStats.lastTimestamp(list),
                            "el" to list.map { entry ->
                                mapOf(
                                    StringTable.EntryLabel.key() to entry.label,
                                    StringTable.EntryStateB.key() to entry.stateB,
                                    StringTable.EntryLevel.key() to entry.level,
                                    StringTable.EntryFlags.key() to entry.flags,
                                    StringTable.EntryStartTime.key() to entry.startTime,
                                    StringTable.EntryErrorCode.key() to entry.errorCode,
                                    StringTable.EntryFirstSeen.key() to entry.firstSeen,
                                    StringTable.EntryExtra.key() to entry.extra,
                                    StringTable.EntrySentAt.key() to entry.sentAt,
                                    StringTable.EntryValue.key() to entry.value
                                )
                            }
                        ),
                    )
                } else {
                    Outcome.Failed(label, null, UNSPECIFIED_ERROR)
                }
            }
            is Failure -> Outcome.Failed(label, null, TIMEOUT)
        }
    }
}
