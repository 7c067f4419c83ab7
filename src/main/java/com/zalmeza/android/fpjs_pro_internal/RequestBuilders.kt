/*
 * Turns optional named values into MappedResult entries for a request. Each public builder passes
 * its value, a key string from StringTable and an emptiness test to wrapMapped or wrapMappedList.
 * Those return Empty with reason Missing when the value is null or empty, and otherwise a Value
 * holding the converted payload. Scalars pass through unchanged, while pair groups, invocation
 * outputs, id entries and records become maps keyed by StringTable strings.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * This class is responsible for converting data fields into maps according to the specified structure.
 */
internal object RequestBuilders {

    /**
     * Splits the pairs of all groups into the pairs found in every group and, per group,
     * the pairs whose first element is not among the shared ones.
     */
    private fun buildFingerprintRequest(componentOutputs: CpuInfo): Map<String, Any?> {
        // The pairs outside the groups (CpuInfo's one other list of string pairs)
        val commonPairs = componentOutputs.commonInfo
        // The group count is the threshold a pair's total number of occurrences must reach to
        // count as shared.
        val groupCount = componentOutputs.perProcessorInfo.size
        val flatOutputs = componentOutputs.perProcessorInfo.flatten()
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
        val componentOutputsWithoutErrors = componentOutputs.perProcessorInfo.map {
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

    fun buildIntRequest(value: IntegerValue?): MappedResult<Any?> {
        return value.wrapMapped(StringTable.IntKey.readTableEntry(), { it == 0 }, this::buildObjectRequest)
    }

    // List values are never treated as empty
    private fun buildTopRequest(value: List<*>): Boolean {
        // As a result, an empty list yields a Value holding an empty list rather than Empty.
        return false
    }

    /**
     * The map pairs the entry's id with a details string of the entry.
     * The details string may be null.
     */
    private fun buildIdEntryRequest(entry: IdEntry): Map<String, Any?> {
        val idPair = StringTable.IdKey.readTableEntry() to entry.id
        val detailsKey = StringTable.DetailsKey.readTableEntry()
        val details = entry.details
        return mapOf(
            idPair,
            detailsKey to details
        )
    }

    /**
     * The record map holds the record's details, together with the record's
     * name and value as given.
     */
    private fun buildRecordRequest(record: NamedRecord): Map<String, Any?> {
        val detailsKey = StringTable.DetailsKey.readTableEntry()
        val details = record.details
        return mapOf(
            detailsKey to details,
            StringTable.NameKey.readTableEntry() to record.name,
            StringTable.ValueKey.readTableEntry() to record.value
        )
    }

    /**
     * Emptiness is decided by equality with CpuInfo.EMPTY. Only values that differ from it go
     * through buildFingerprintRequest.
     */
    fun buildPairGroupsRequest(value: CpuInfoParser?): MappedResult<Any?> {
        return value.wrapMapped(
            StringTable.PairGroupsKey.readTableEntry(),
            { it == CpuInfo.EMPTY },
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
    @Suppress("UNCHECKED_CAST")
    private fun <T> ValueHolder<*>?.wrapMapped(
        name: String,
        predicate: (T) -> Boolean,
        action: (T) -> Any?
    ): MappedResult<Any?> {
        return if (this == null) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else if (predicate(this.getValue() as T)) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else {
            MappedResult.ValueResult(name, action(this.getValue() as T))
        }
    }

    /**
     * The predicate sees the whole list, while the action is applied to each element in order.
     * With buildTopRequest as the predicate, only null leads to Empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T, L : List<T>> ValueHolder<*>?.wrapMappedList(
        name: String,
        predicate: (L) -> Boolean,
        action: (T) -> Any?
    ): MappedResult<List<Any?>> {
        return if (this == null) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else if (predicate(this.getValue() as L)) {
            MappedResult.ErrorResult(name, null, ErrorCodes.ErrorType.Missing)
        } else {
            MappedResult.ValueResult(name, (this.getValue() as L).map { action(it) })
        }
    }
}
