package com.zalmeza.android.fpjs_pro_internal

object ResultMapper {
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
                // Only DataSource.Error.Specific maps to SpecificError; every other error becomes
                // UnspecifiedError, and the failure carries no payload.
                val errorType = if (outcome.value is DataSource.Error.Specific) {
                    ErrorCodes.ErrorType.SpecificError
                } else {
                    ErrorCodes.ErrorType.UnspecifiedError
                }
                MappedResult.ErrorResult(tag, null, errorType)
            }
        }
    }

    private fun toMap(info: VirtualDisplayInfo): Map<String, Any?> {
        val idKey = StringTable.IdKey.readTableEntry()
        val idArgs = arrayOf<Any?>(info)
        val idSeedA = OpaqueCounter.next()
        val idSeedB = OpaqueCounter.next()
        // The cast throws if dispatch returns anything but a non-null Int; the seeds go in
        // B-then-A order.
        val id = VirtualDisplayInfo.dispatch(
            -1122944324, 1122944324, idArgs, OpaqueCounter.next(), idSeedB, idSeedA, OpaqueCounter.next()
        ) as Int

        val stateKey = StringTable.StateKey.readTableEntry()
        val stateArgs = arrayOf<Any?>(info)
        val stateSeedA = OpaqueCounter.next()
        val stateSeedB = OpaqueCounter.next()
        // Unlike the id, a null state is accepted and stored in the map as null.
        val state = VirtualDisplayInfo.dispatch(
            -1916177603, 1916177605, stateArgs, OpaqueCounter.next(), stateSeedB, stateSeedA, OpaqueCounter.next()
        ) as String?

        return mapOf(
            idKey to id,
            stateKey to state,
            StringTable.NameKey.readTableEntry() to info.name(),
            StringTable.TypeKey.readTableEntry() to info.type(),
            StringTable.FlagsKey.readTableEntry() to info.flags()
        )
    }
}
