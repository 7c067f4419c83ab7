/*
 * Decides, at most once per session, which sub-configurations to omit and hands that decision to
 * ConfigStore through applySamplingResult. invoke first returns early when there is no sampling
 * endpoint or no sampling request is needed. It then reuses a decision saved for the current
 * session, and only otherwise POSTs through fetchSamplingDecision. While that request runs, a
 * SAMPLING pending flag is held in FlagsPersistence. Afterwards configArrived re-runs the config
 * pipeline unless a hard flag is applied.
 */
package io.pritenix.sdk.network.config

import io.pritenix.sdk.data.memory.ConfigStore
import io.pritenix.sdk.data.memory.FlagsPersistence
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.SamplingPersistence
import io.pritenix.sdk.domain.EventManager
import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.PendingFlag
import io.pritenix.sdk.network.NetworkClient
import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.asResponseHeaders
import io.pritenix.sdk.network.config.model.ConfigDto
import io.pritenix.sdk.network.config.model.SamplingDto
import io.pritenix.sdk.network.config.model.SamplingRequestDto
import io.pritenix.sdk.network.userAgent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.userAgent
import io.ktor.util.reflect.typeInfo
import kotlin.coroutines.cancellation.CancellationException

/**
 * Reads the current session id; if a persisted omission list exists for the
 * session, applies it and returns without a network call. Otherwise marks
 * `sampling` pending, POSTs to the sampling endpoint, persists and applies the
 * result, and clears the sampling flag.
 *
 * Emits [EventManager.configArrived] at the end unless a hard flag is applied.
 */
internal class GetSamplingUseCase(
    private val network: NetworkClient,
    private val configStore: ConfigStore,
    private val flagsPersistence: FlagsPersistence,
    private val sessionManager: SessionManager,
    private val samplingPersistence: SamplingPersistence,
    private val metaDataStore: MetaDataStore,
    private val eventManager: EventManager,
    private val fetchSamplingDecision: suspend (url: String, body: SamplingRequestDto) -> Resource<SamplingDto> = { endpoint, body ->
        try {
            // Default fetcher that sends the request body as JSON and maps every outcome to a
            // Resource instead of throwing, except for cancellation.
            val response = network.httpClient.post {
                method = HttpMethod.Post
                url(endpoint)
                contentType(ContentType.Application.Json)
                setBody(body)
                userAgent(userAgent)
            }
            val headers = response.headers.asResponseHeaders()
            // A non-2xx status becomes an error that still carries the response headers, so invoke
            // treats it as a failed request.
            if (!response.status.isSuccess()) {
                Resource.error(Throwable("Something went wrong"), headers)
            } else {
                // The body may decode to null; invoke then handles it as a success without a
                // threshold.
                Resource.success(
                    response.call.bodyNullable(typeInfo<SamplingDto?>()) as SamplingDto?,
                    response.requestTime.timestamp,
                    response.responseTime.timestamp,
                    headers,
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops normally; invoke then never reaches
            // removeFlag, and the SAMPLING flag stays set.
            if (e is CancellationException) throw e
            val message = e.message
            // A host-resolution failure is reported as "Unreachable Server"; any other exception
            // keeps its own message.
            if (message != null && message.contains("unable to resolve host", ignoreCase = true)) {
                Resource.error(Throwable("Unreachable Server"))
            } else {
                Resource.error(Throwable(e.message ?: "Something went wrong"))
            }
        } catch (e: Throwable) {
            // Throwables that are not Exceptions are wrapped unchanged.
            Resource.error(e)
        }
    },
) {
    // One evaluator serves requiresSamplingRequest, applicableSamplingRates and
    // computeOmittedSubConfigIds, so all three judge conditions against the same MetaDataStore.
    private val conditionEvaluator = MetaDataSamplingConditionEvaluator(metaDataStore)

    suspend operator fun invoke(configDto: ConfigDto): Resource<SamplingDto> {
        // Missing endpoints.sampling → sampling omitted.
        val endpointMissing = configDto.endpoints?.sampling.isNullOrBlank()
        if (endpointMissing) return applyAllPass("endpoint missing")

        // When sampling is not required, skip the POST entirely (all plugins pass).
        if (!configDto.requiresSamplingRequest(conditionEvaluator)) {
            return applyAllPass(configDto.samplingSkipReason())
        }
        val sessionId = sessionManager.currentSession().id
        // A saved decision for this session short-circuits the rest: no flag, no request and no
        // configArrived, and the return is Resource.default, not the saved data.
        samplingPersistence.get(sessionId)?.let { omitted ->
            configStore.applySamplingResult(omitted)
            logger.i("Sampling restored, omitted=$omitted")
            return Resource.default()
        }
        flagsPersistence.addFlag(PendingFlag.SAMPLING)
        val url = configDto.endpoints?.sampling.orEmpty()
        val body = SamplingRequestDto(
            configurationId = configDto.configurationId.orEmpty(),
            appSessionId = sessionId,
            rates = configDto.applicableSamplingRates(conditionEvaluator),
        )
        val result = fetchSamplingDecision(url, body)
        if (result.isSuccess()) {
            val threshold = result.data?.threshold
            // A success without a threshold applies null and saves nothing, so the next call in
            // the same session sends the request again.
            if (threshold == null) {
                logger.e("Sampling response missing threshold")
                configStore.applySamplingResult(null)
            } else {
                val omitted = configDto.computeOmittedSubConfigIds(threshold, conditionEvaluator)
                samplingPersistence.save(sessionId, omitted)
                configStore.applySamplingResult(omitted)
                logger.i("Sampling decision: threshold=$threshold, omitted=$omitted")
            }
        }
        // A failure is never persisted, so the request is retried on the next call.
        if (!result.isSuccess()) {
            logger.e("Sampling request failed")
            configStore.applySamplingResult(null)
        }
        flagsPersistence.removeFlag(PendingFlag.SAMPLING)
        // Re-trigger the config pipeline now that the sampling result is applied,
        // unless a hard flag is already in flight.
        if (!flagsPersistence.hardFlagApplied()) {
            eventManager.configArrived()
        }
        // The raw result is returned, whether it is a success or an error.
        return result
    }

    // Unlike the request path, this neither sets or clears flags nor fires configArrived.
    private fun applyAllPass(reason: String): Resource<SamplingDto> {
        logger.i("Sampling skipped: $reason")
        configStore.applySamplingResult(null)
        return Resource.default()
    }
}
