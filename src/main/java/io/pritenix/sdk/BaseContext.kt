package io.pritenix.sdk

/**
 * An event space: its own id, custom metadata and custom events; DzAdapter builds on one.
 */
interface BaseContext {
    val id: String
    var metadata: Map<String, Any>
    fun clearMetadata()
    fun generateEvent(name: String, payload: Map<String, Any>)
    fun onDestroy()
}

object BaseContextFactory {
    fun create(): BaseContext = BaseContextImp()
}
