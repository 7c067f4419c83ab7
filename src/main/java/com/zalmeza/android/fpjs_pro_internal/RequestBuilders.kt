/*
 * Turns optional named values into MappedResult entries for a request. Each public builder passes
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
            StringTable.PairsKey.readTableEntry() to commonPairs.toMap(),
            StringTable.SharedPairsKey.readTableEntry() to sharedPairs.toMap(),
            StringTable.RemainingPairsKey.readTableEntry() to componentOutputsWithoutErrors.map { it.toMap() },
        )
    }

    /**
     * Identity mapping, so scalar values reach MappedResult.ValueResult unchanged.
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
            StringTable.ResultKey.readTableEntry() to value.result,
            StringTable.IdKey.readTableEntry() to value.id,
        )
    }

    /**
     * An empty string is reported as Missing, exactly like null.
     */
    fun buildNamedStringResult(value: NamedStringValue?): MappedResult<Any?> {
        return value.wrapMapped(
            StringTable.NamedStringKey.readTableEntry(),
            String::isEmpty,
            this::buildObjectRequest
        )
    }

    fun buildStringRequest(value: StringValue?): MappedResult<Any?> {
        return value.wrapMapped(
            StringTable.StringKey.readTableEntry(),
            String::isEmpty,
            this::buildObjectRequest
        )
    }

    fun buildTextRequest(value: TextValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.TextKey.readTableEntry(), String::isEmpty, this::buildObjectRequest)
    }

    fun buildLabelRequest(value: LabelValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.LabelKey.readTableEntry(), String::isEmpty, this::buildObjectRequest)
    }

    fun buildCodeRequest(value: CodeValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.CodeKey.readTableEntry(), String::isEmpty, this::buildObjectRequest)
    }

    fun buildTokenResult(value: TokenValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.TokenKey.readTableEntry(), String::isEmpty, this::buildObjectRequest)
    }

    /**
     * Zero is reported as Missing, like null, so a stored 0 never produces a Value.
     */
    fun buildLongRequest(value: LongValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.LongKey.readTableEntry(), { it == 0L }, this::buildObjectRequest)
    }

    fun buildTimestampRequest(value: TimestampValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.TimestampKey.readTableEntry(), { it == 0L }, this::buildObjectRequest)
    }

    fun buildIntRequest(value: IntValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.IntKey.readTableEntry(), { it == 0 }, this::buildObjectRequest)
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
        val idPair = StringTable.IdKey.readTableEntry() to entry.id
        val detailsKey = StringTable.DetailsKey.readTableEntry()
        val arguments = arrayOf<Any?>(entry)
        val firstInt = IntSource.readTableEntry()
        // Member call routed through the class's dispatcher
        val details = IdEntry.dispatch(
            396571280,
            arguments,
            -396571280,
            IntSource.readTableEntry(),
            firstInt,
            IntSource.readTableEntry(),
            IntSource.readTableEntry()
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
        val detailsKey = StringTable.DetailsKey.readTableEntry()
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
            StringTable.NameKey.readTableEntry() to record.name,
            StringTable.ValueKey.readTableEntry() to record.value
        )
    }

    /**
     * Emptiness is decided by equality with PairGroups.empty(). Only values that differ from it go
     * through buildFingerprintRequest.
     */
    fun buildPairGroupsRequest(value: PairGroupsValue?): MappedResult<Any?> {
        return value.wrapMapped(
            StringTable.PairGroupsKey.readTableEntry(),
            { it == PairGroups.empty() },
            this::buildFingerprintRequest
        )
    }

    /**
     * Each element becomes a result/id map, and source order is kept.
     */
    fun groupByPair(value: ListValue?): MappedResult<List<Any?>> {
        return value.wrapMappedList(
            StringTable.ListKey.readTableEntry(),
            this::buildTopRequest,
            this::buildInvocationOutputRequest
        )
    }

    fun buildIdEntryListRequest(value: IdEntryListValue?): MappedResult<List<Any?>> {
        return value.wrapMappedList(
            StringTable.IdEntryListKey.readTableEntry(),
            this::buildTopRequest,
            this::buildIdEntryRequest
        )
    }

    fun buildRecordListRequest(value: RecordListValue?): MappedResult<List<Any?>> {
        return value.wrapMappedList(
            StringTable.RecordListKey.readTableEntry(),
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
    ): MappedResult<Any?> {
        return if (this == null) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else if (predicate(this.second)) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else {
            MappedResult.ValueResult(name, action(this.second))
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
    ): MappedResult<List<Any?>> {
        return if (this == null) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else if (predicate(this.second)) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else {
            MappedResult.ValueResult(name, this.second.map { action(it) })
        }
    }
}
