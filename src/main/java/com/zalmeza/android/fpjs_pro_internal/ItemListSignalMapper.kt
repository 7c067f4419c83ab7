package com.zalmeza.android.fpjs_pro_internal

object ItemListSignalMapper {
    private val key = StringTable.ItemsHolder.readTableEntry()

    @JvmStatic
    fun fromResult(
        component: ResultWrapperState<List<ItemCollector.Item>, ItemCollector.Error>
    ): MappedResult<List<Map<String, Any?>>> {
        // Only an Unsupported error maps to Unsupported; every other error becomes NotAvailable.
        return when (component) {
            is Success -> {
                // Each item becomes a three-entry map. An empty list still yields Present with an
                // empty list.
                val keywords = component.value.map {
                    mapOf(
                        StringTable.ItemKeyHolder.readTableEntry() to it.key(),
                        StringTable.ItemValueHolder.readTableEntry() to it.value(),
                        StringTable.ItemExtraHolder.readTableEntry() to it.extra()
                    )
                }

                MappedResult.ValueResult(
                    key,
                    keywords
                )
            }

            is Failure ->
                when (component.error) {
                    is ItemCollector.Error.Unsupported ->
                        MappedResult.ErrorResult(
                            key,
                            null,
                            ErrorCodes.ErrorType.Unsupported
                        )

                    else ->
                        MappedResult.ErrorResult(
                            key,
                            null,
                            ErrorCodes.ErrorType.NotAvailable
                        )
                }
        }
    }
}
