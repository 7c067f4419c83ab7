package io.pritenix.sdk.data.memory

import io.pritenix.sdk.logs.getLogger
import io.pritenix.sdk.model.AppConfig
import io.pritenix.sdk.model.AppConfigImp
import io.pritenix.sdk.network.config.model.ConfigDto
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

class ConfigStoreImp : ConfigStore {

    // Current config returned by `get()`; every change is also emitted on `configDtoState`.
    private val appConfig = MutableStateFlow<AppConfig?>(null)

    /**
     * The current config is ignored, so any earlier sampling result is discarded.
     */
    override fun save(configDto: ConfigDto): Boolean =
        updateConfig { config ->
            AppConfigImp(configDto).withSamplingResult(null)
        }

    override fun get(): AppConfig? {
        return appConfig.value ?: getLogger().let { logger ->
            logger.w("Config not found, system wont work properly")
            return@let null
        }
    }

    /**
     * Atomically replaces the stored [AppConfig] with the result of [transform]
     * and emits that result on [configDtoState].
     *
     * @return the result of the emission, or `false` if [transform] returned
     * `null`, in which case the stored config is cleared.
     */
    private fun updateConfig(transform: (AppConfig?) -> AppConfig?): Boolean {
        var result: AppConfig? = null
        // update may run transform more than once under contention; result keeps the value from
        // the attempt that was stored.
        appConfig.update { current ->
            val next = transform(current)
            result = next
            next
        }
        // With DROP_OLDEST, tryEmit never fails, so this is true exactly when a non-null config
        // was stored.
        return result?.let { _configDtoState.tryEmit(it) } == true
    }

    override fun applySamplingResult(omittedSubConfigIds: Set<String>?): Boolean =
        updateConfig { current ->
            when (current) {
                // With no stored config there is nothing to sample, and the call returns false.
                null -> null
                is AppConfigImp -> current.withSamplingResult(omittedSubConfigIds)
                else -> {
                    // Other AppConfig implementations are updated in place and emitted as is.
                    current.applySamplingResult(omittedSubConfigIds)
                    current
                }
            }
        }

    override fun clear() {
        // Nothing is emitted here; collectors keep the last replayed config.
        appConfig.update { null }
    }

    /**
     * replay = 1 gives late collectors the latest config; slow collectors skip intermediate ones.
     */
    private val _configDtoState: MutableSharedFlow<AppConfig> =
        MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Must stay below _configDtoState, since property initializers run top to bottom.
     */
    override val configDtoState: SharedFlow<AppConfig> = _configDtoState.asSharedFlow()
}
