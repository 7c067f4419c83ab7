/*
 * Pairs a fixed ops-metadata type key with an untyped payload.
 */
package io.pritenix.sdk.model

data class OpsMetaData(val type: Type, val data: Any) {
    enum class Type constructor(val value: String) {
        PLAYER_CONTEXT_ID("player_context_id"),
        SUBS("subs")
    }
}
