/*
 * Keeps custom metadata in a map held by a StateFlow, which grows with each set call, and builds
 * custom events from a name and a payload.
 */
package io.pritenix.sdk.custom

import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.toEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CustomMetadataImp : CustomMetadata {
    private val _customMetadata = MutableStateFlow<Map<String, Any>>(emptyMap())

    override fun setCustomMetadata(metadata: Map<String, Any>) {
        // The merge is atomic, and new values replace existing keys, so {a=1} plus {a=2, b=3}
        // gives {a=2, b=3}.
        _customMetadata.update { it + metadata }
    }

    override fun getCustomMetadata(): Map<String, Any> = _customMetadata.value.toMap()

    override fun clearCustomMetadata() {
        _customMetadata.update { emptyMap() }
    }

    override fun customEvent(name: String, payload: Map<String, Any>): Event =
        Event.Type.CustomEvent.toEvent(
            customMetadata = HashMap(payload),
            metadata = hashMapOf("CustomEvent.event" to name),
        )
}
