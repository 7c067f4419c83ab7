/*
 * Flow collector that passes each emitted app configuration straight to the adapter's
 * onConfigArrived, with no filtering.
 */
package io.pritenix.sdk

import io.pritenix.sdk.model.AppConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigCollector(
    private val adapter: DzAdapter,
) : FlowCollector<AppConfig> {

    override suspend fun emit(value: AppConfig) {
        adapter.onConfigArrived(value)
    }
}
