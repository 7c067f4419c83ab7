package io.pritenix.sdk

import io.pritenix.sdk.logs.LogLevel
import kotlinx.coroutines.flow.SharedFlow

interface Sdk {
    val sessionId: String
    val version: String
    fun init(config: Config)
    fun createBaseContext(): BaseContext
    fun createContext(adapter: DzAdapter): DzAdapter
    fun removeContext(adapter: DzAdapter)
    fun removeContext(id: String)
    fun removeBaseContext(id: String)
    fun playerContexts(): List<DzAdapter>
    fun getBaseContexts(): List<BaseContext>
    fun generateEvent(name: String, payload: Map<String, Any>)
    fun setMetadata(metadata: Map<String, Any>)
    fun getMetadata(): Map<String, Any>
    fun clearMetadata()
    fun isInitialized(): Boolean
    fun clear()
    fun getSdkEvents(): CSharedFlow<SdkEvent<*>>
}

/**
 * The SDK's settings. The server address is not in code: it comes from the system property
 * [API_URL_PROPERTY] when the config is built.
 */
class Config private constructor(
    val configurationId: String,
    val isProduction: Boolean,
    val logLevel: LogLevel,
    val apiUrl: String,
) {
    class Builder(private val configurationId: String) {
        private var isProduction = true
        private var logLevel = LogLevel.OFF

        fun isProduction(isProduction: Boolean) = apply { this.isProduction = isProduction }

        fun logLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }

        fun build() = Config(configurationId, isProduction, logLevel, System.getProperty(API_URL_PROPERTY).orEmpty())
    }

    companion object {
        const val API_URL_PROPERTY = "pritenix.apiUrl"
    }
}

class Platform(val version: String)

internal fun dispatcher() = io.pritenix.sdk.threading.SdkDispatcher.main

fun <T> SharedFlow<T>.wrap(): CSharedFlow<T> = CSharedFlow(this)

fun randomUUID(): String = java.util.UUID.randomUUID().toString()

/** What the SDK tells servers about the device's network client. */
class NetworkInfo {
    @Volatile
    var userAgent: String = System.getProperty("http.agent") ?: "$BASE_SDK_NAME/$BASE_SDK_VERSION"
}

val networkInfo = NetworkInfo()
