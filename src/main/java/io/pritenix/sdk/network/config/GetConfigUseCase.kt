/*
 * Fetches the remote config and applies its results in a fixed order. The CONFIG, GEO and
 * TIME_SYNC pending flags are set before the request, and each is cleared only once its data has
 * been applied. On success it sets the broker URL, may satisfy geo and time sync from the response
 * header, saves the config, pushes the session timeout, runs sampling, and notifies the event
 * manager unless a hard flag is applied. Any failure returns early with all three flags still
 * pending.
 */
package io.pritenix.sdk.network.config

import io.pritenix.sdk.data.memory.ConfigStore
import io.pritenix.sdk.data.memory.FlagsPersistence
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.domain.EventManager
import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.PendingFlag
import io.pritenix.sdk.network.NetworkClient
import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.asResponseHeaders
import io.pritenix.sdk.network.config.model.ConfigDto
import io.pritenix.sdk.network.userAgent
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess
import io.ktor.http.userAgent

internal class GetConfigUseCase(
    private val network: NetworkClient,
    private val eventManager: EventManager,
    private val configStore: ConfigStore,
    private val flagsPersistence: FlagsPersistence,
    private val metaDataStore: MetaDataStore,
    private val getSamplingUseCase: GetSamplingUseCase,
    private val sessionManager: SessionManager
) {
    suspend operator fun invoke(configId: String, url: String): Resource<ConfigDto> {
        // Register pending flags before the network call.
        flagsPersistence.addFlag(PendingFlag.CONFIG)
        flagsPersistence.addFlag(PendingFlag.GEO)
        flagsPersistence.addFlag(PendingFlag.TIME_SYNC)

        val client = network.httpClient
        // A thrown error whose message contains "unable to resolve host", matched without regard
        // to case, becomes "Unreachable Server"; every other exception is returned as it is.
        val response: Resource<ConfigDto> = try {
            val result = client.get(url + "/beacon/v3/config") {
                parameter(MetaData.Type.CONFIGURATION_ID.value, configId)
                userAgent(userAgent)
            }
            val headers = result.headers.asResponseHeaders()
            if (result.status.isSuccess()) {
                Resource.success(
                    result.body<ConfigDto?>(),
                    result.requestTime.timestamp,
                    result.responseTime.timestamp,
                    headers
                )
            } else {
                // A non-2xx status still keeps the response headers but carries only a generic
                // error.
                Resource.error(Throwable("Something went wrong"), headers)
            }
        } catch (e: Throwable) {
            val msg = e.message
            if(msg != null) {
                if (msg.contains("unable to resolve host", true)) {
                    Resource.error(Throwable("Unreachable Server"))
                } else {
                    Resource.error(e)
                }
            } else {
                Resource.error(e)
            }

        }

        // Returning here leaves the CONFIG, GEO and TIME_SYNC flags set.
        if (!response.isSuccess()) return response

        val config = response.data!!
        // A config without an event URL sets the broker URL to an empty string.
        network.brokerUrl = config.endpoints?.eventUrl ?: ""

        // When the dz-extra header supplied geo and server-time data, those pending flags
        // are already satisfied.
        if (response.applyDzExtra(metaDataStore)) {
            // If the header was missing or failed to decode, GEO and TIME_SYNC stay pending.
            flagsPersistence.removeFlag(PendingFlag.GEO)
            flagsPersistence.removeFlag(PendingFlag.TIME_SYNC)
        }

        configStore.save(config)
        // Push the configured session-inactivity timeout into SessionManager.
        configStore.get()?.getAppSessionInactivityMs()?.let {
            sessionManager.setInactivityThresholdMs(it)
        }

        getSamplingUseCase.invoke(config)

        // CONFIG is cleared only after storage, session and sampling have all been applied.
        flagsPersistence.removeFlag(PendingFlag.CONFIG)

        // With a hard flag applied, `configArrived` is skipped, but the successful response is
        // still returned.
        if (flagsPersistence.hardFlagApplied()) {
            return response
        }

        eventManager.configArrived()

        return response
    }
}
