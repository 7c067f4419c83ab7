/*
 * Sealed set of SDK lifecycle events; each subtype carries one value, exposed both under its own
 * name and as the base class's data field.
 */
package io.pritenix.sdk

sealed class SdkEvent<T>(val data: T) {
    data class SdkInit(val apiKey: String) : SdkEvent<String>(apiKey)

    data class SdkError(val exception: Throwable) : SdkEvent<Throwable>(exception)

    data class ContextCreated(val contextId: String) : SdkEvent<String>(contextId)

    data class ContextDestroyed(val contextId: String) : SdkEvent<String>(contextId)
}
