package com.zalmeza.android.fpjs_pro_internal

object ResultMapper {
    private val pivotName = StringTable.StringMapName.readTableEntry()

    fun mapResult(
        result: Outcome<List<StringPair2>, Throwable>
    ): MappedResult<Map<String, String>> {
        return when (result) {
            is Success -> {
                val captured = result.value
                val name = pivotName
                val mapped = captured.associate { pair ->
                    pair.key to pair.value
                }
                MappedResult.ValueResult(name, mapped)
            }

            is Failure -> {
                val throwable = result.payload
                MappedResult.ErrorResult(pivotName, null, ErrorType.UnknownError)
            }
        }
    }
}
