package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.PendingFlag

interface FlagsPersistence {

    suspend fun addFlag(flag: PendingFlag)

    fun removeFlag(flag: PendingFlag)

    fun clearAllFlags()

    fun getFlags(): List<PendingFlag>

    fun isFlagApplied(flag: PendingFlag): Boolean

    fun flagApplied(): Boolean

    /**
     * `true` when at least one currently-tracked flag has
     * [PendingFlag.isHardFlag]. Distinct from [flagApplied], which is `true`
     * for any tracked flag, soft or hard.
     */
    fun hardFlagApplied(): Boolean {
        // This default reads a copied list from getFlags; implementations may check their own
        // storage directly.
        return getFlags().any { it.isHardFlag() }
    }
}
