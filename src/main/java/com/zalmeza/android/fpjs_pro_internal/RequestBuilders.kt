/*
 * Turns optional named values into LookupResult entries for a request. Each public builder passes
 * its value, a key string from StringTable and an emptiness test to wrapMapped or wrapMappedList.
 * Those return Empty with reason Missing when the value is null or empty, and otherwise a Value
 * holding the converted payload. Scalars pass through unchanged, while pair groups, invocation
 * outputs, id entries and records become maps keyed by StringTable strings. Some details come from
 * dispatch calls on the value's class, and their results are cast to the expected type.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * This class is responsible for converting data fields into maps according to the specified structure.
 */
object RequestBuilders {

    /**
     * Splits the pairs of all groups into the pairs found in every group and, per group,
     * the pairs whose first element is not among the shared ones.
     */
    private fun buildFingerprintRequest(componentOutputs: PairGroups): Map<String, Any?> {
        // The dispatch result is cast to a List of string pairs. A non-List result makes the cast
        // throw, while the element types are only checked when toMap reads them below.
        val arguments = arrayOf<Any?>(componentOutputs)
        val firstInt = PairGroupInts.Source.next()
        val secondInt = PairGroupInts.Source.next()
        // Member call routed through the class's dispatcher
        @Suppress("UNCHECKED_CAST")
        val commonPairs = PairGroups.dispatch(
            PairGroupInts.Source.next(),
            firstInt,
            -2071622328,
            PairGroupInts.Source.next(),
            secondInt,
            2071622329,
            arguments
        ) as List<Pair<String, String>>
        // The group count is the threshold a pair's total number of occurrences must reach to
        // count as shared.
        val groupCount = componentOutputs.groups.size
        val flatOutputs = componentOutputs.groups.flatten()
        val flatOutputsGroupedById = flatOutputs.groupBy { it }
        // Identical pairs are counted across all groups, counting occurrences rather than distinct
        // groups. For example, groups [(a,1),(b,2)] and [(a,1),(b,3)] have groupCount 2, and (a,1)
        // occurs twice, so it passes the filter. (b,2) and (b,3) occur once each, so they are
        // dropped.
        val flatOutputsGroupedByIdNoErrors = flatOutputsGroupedById.filter { it.value.size == groupCount }
        val sharedPairs = flatOutputsGroupedByIdNoErrors.keys.toList()
        // Only the first elements of the shared pairs are kept, so the filter below removes every
        // pair with such a key, even one whose second element differs.
        val errorComponentGroupKeys = sharedPairs.map { it.first }.toSet()
        // In the example this leaves [(b,2)] and [(b,3)]. Group order and the order within each
        // group are kept.
        val componentOutputsWithoutErrors = componentOutputs.groups.map {
            it.filter {
                it.first !in errorComponentGroupKeys
            }
        }

        // toMap keeps the last value for a repeated first element, so duplicate keys collapse. The
        // remaining groups stay a list with one map per group.
        return mapOf(
            StringTable.PairsKey.fromBase64() to commonPairs.toMap(),
            StringTable.SharedPairsKey.fromBase64() to sharedPairs.toMap(),
            StringTable.RemainingPairsKey.fromBase64() to componentOutputsWithoutErrors.map { it.toMap() },
        )
    }

    /**
     * Identity mapping, so scalar values reach LookupResult.Value unchanged.
     */
    private fun buildObjectRequest(obj: Any?): Any? {
        return obj
    }

    /**
     * Produces one map per invocation output, holding its result and id under the StringTable
     * keys.
     */
    private fun buildInvocationOutputRequest(value: JsInvocationOutput): Map<String, Any?> {
        return mapOf(
            StringTable.ResultKey.fromBase64() to value.result,
            StringTable.IdKey.fromBase64() to value.id,
        )
    }

    /**
     * An empty string is reported as Missing, exactly like null.
     */
    fun buildNamedStringResult(value: NamedStringValue?): LookupResult<Any?> {
        return value.wrapMapped(
            StringTable.NamedStringKey.fromBase64(),
            String::isEmpty,
            this::buildObjectRequest
        )
    }

    fun buildStringRequest(value: StringValue?): LookupResult<Any?> {
        return value.wrapMapped(
            StringTable.StringKey.fromBase64(),
            String::isEmpty,
            this::buildObjectRequest
        )
    }

    fun buildTextRequest(value: TextValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.TextKey.fromBase64(), String::isEmpty, this::buildObjectRequest)
    }

    fun buildLabelRequest(value: LabelValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.LabelKey.fromBase64(), String::isEmpty, this::buildObjectRequest)
    }

    fun buildCodeRequest(value: CodeValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.CodeKey.fromBase64(), String::isEmpty, this::buildObjectRequest)
    }

    fun buildTokenResult(value: TokenValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.TokenKey.fromBase64(), String::isEmpty, this::buildObjectRequest)
    }

    /**
     * Zero is reported as Missing, like null, so a stored 0 never produces a Value.
     */
    fun buildLongRequest(value: LongValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.LongKey.fromBase64(), { it == 0L }, this::buildObjectRequest)
    }

    fun buildTimestampRequest(value: TimestampValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.TimestampKey.fromBase64(), { it == 0L }, this::buildObjectRequest)
    }

    fun buildIntRequest(value: IntValue?): LookupResult<Any?> {
        return value.wrapMapped(StringTable.IntKey.fromBase64(), { it == 0 }, this::buildObjectRequest)
    }

    // List values are never treated as empty
    private fun buildTopRequest(value: List<*>): Boolean {
        // As a result, an empty list yields a Value holding an empty list rather than Empty.
        return false
    }

    /**
     * The map pairs the entry's id with a details string obtained from the IdEntry dispatch call.
     * The details string is cast to String? and may be null.
     */
    private fun buildIdEntryRequest(entry: IdEntry): Map<String, Any?> {
        val idPair = StringTable.IdKey.fromBase64() to entry.id
        val detailsKey = StringTable.DetailsKey.fromBase64()
        val arguments = arrayOf<Any?>(entry)
        val firstInt = StringTable.IntSource.next()
        // Member call routed through the class's dispatcher
        val details = IdEntry.dispatch(
            396571280,
            arguments,
            -396571280,
            StringTable.IntSource.next(),
            firstInt,
            StringTable.IntSource.next(),
            StringTable.IntSource.next()
        ) as String?
        return mapOf(
            idPair,
            detailsKey to details
        )
    }

    /**
     * The record map holds details from the NamedRecord dispatch call, together with the record's
     * name and value as given.
     */
    private fun buildRecordRequest(record: NamedRecord): Map<String, Any?> {
        val detailsKey = StringTable.DetailsKey.fromBase64()
        val arguments = arrayOf<Any?>(record)
        val firstInt = RecordInts.next()
        val secondInt = RecordInts.next()
        val thirdInt = RecordInts.next()
        // Member call routed through the class's dispatcher
        val details = NamedRecord.dispatch(
            firstInt,
            RecordInts.next(),
            arguments,
            thirdInt,
            1381939904,
            -1381939904,
            secondInt
        ) as String?
        return mapOf(
            detailsKey to details,
            StringTable.NameKey.fromBase64() to record.name,
            StringTable.ValueKey.fromBase64() to record.value
        )
    }

    /**
     * Emptiness is decided by equality with PairGroups.empty(). Only values that differ from it go
     * through buildFingerprintRequest.
     */
    fun buildPairGroupsRequest(value: PairGroupsValue?): LookupResult<Any?> {
        return value.wrapMapped(
            StringTable.PairGroupsKey.fromBase64(),
            { it == PairGroups.empty() },
            this::buildFingerprintRequest
        )
    }

    /**
     * Each element becomes a result/id map, and source order is kept.
     */
    fun groupByPair(value: ListValue?): LookupResult<List<Any?>> {
        return value.wrapMappedList(
            StringTable.ListKey.fromBase64(),
            this::buildTopRequest,
            this::buildInvocationOutputRequest
        )
    }

    fun buildIdEntryListRequest(value: IdEntryListValue?): LookupResult<List<Any?>> {
        return value.wrapMappedList(
            StringTable.IdEntryListKey.fromBase64(),
            this::buildTopRequest,
            this::buildIdEntryRequest
        )
    }

    fun buildRecordListRequest(value: RecordListValue?): LookupResult<List<Any?>> {
        return value.wrapMappedList(
            StringTable.RecordListKey.fromBase64(),
            this::buildTopRequest,
            this::buildRecordRequest
        )
    }

    /**
     * The null branch and the predicate branch give the same Empty result, with a null value and
     * reason Missing. The action runs only on a present value that fails the emptiness test.
     */
    private fun <T> NamedValue<out T>?.wrapMapped(
        name: String,
        predicate: (T) -> Boolean,
        action: (T) -> Any?
    ): LookupResult<Any?> {
        return if (this == null) {
            LookupResult.Empty(name, null, ResultStatus.Reason.Missing)
        } else if (predicate(this.second)) {
            LookupResult.Empty(name, null, ResultStatus.Reason.Missing)
        } else {
            LookupResult.Value(name, action(this.second))
        }
    }

    /**
     * The predicate sees the whole list, while the action is applied to each element in order.
     * With buildTopRequest as the predicate, only null leads to Empty.
     */
    private fun <T, L : List<T>> NamedValue<out L>?.wrapMappedList(
        name: String,
        predicate: (L) -> Boolean,
        action: (T) -> Any?
    ): LookupResult<List<Any?>> {
        return if (this == null) {
            LookupResult.Empty(name, null, ResultStatus.Reason.Missing)
        } else if (predicate(this.second)) {
            LookupResult.Empty(name, null, ResultStatus.Reason.Missing)
        } else {
            LookupResult.Value(name, this.second.map { action(it) })
        }
    }
}
