/*
 * Holds the current app config in memory, built from a ConfigDto, and publishes its changes
 * through a shared flow.
 */
package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.AppConfig
import io.pritenix.sdk.network.config.model.ConfigDto
import kotlinx.coroutines.flow.SharedFlow

interface ConfigStore {
    fun save(configDto: ConfigDto): Boolean

    fun get(): AppConfig?

    fun applySamplingResult(omittedSubConfigIds: Set<String>?): Boolean

    fun clear()

    val configDtoState: SharedFlow<AppConfig>
}
