package io.pritenix.sdk.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication

internal object SdkKoin {
    
    @Volatile
    private var _app: KoinApplication? = null
    
    val koin: Koin
        get() {
            // Throws IllegalStateException before init and after shutdown.
            return _app?.koin ?: error("SDK Koin not initialized")
        }
    
    /**
     * Initialize SDK Koin with the given modules.
     * This will close any existing instance and create a fresh one.
     */
    @Synchronized
    fun init(vararg modules: Module) {
        // Closing the previous application first releases its instances before a fresh one
        // replaces it.
        _app?.close()
        _app = koinApplication {
            modules(modules.toList())
        }
        // DzAdapter resolves its stores from Koin's global context, which is this application.
        stopKoin()
        startKoin(_app!!)
    }
    
    /**
     * Shutdown SDK Koin and cleanup resources.
     */
    @Synchronized
    fun shutdown() {
        _app?.close()
        _app = null
    }
}

internal fun requireSdkKoin(): Koin = SdkKoin.koin
