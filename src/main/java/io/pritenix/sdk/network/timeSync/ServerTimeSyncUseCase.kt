/*
 * Sends a GET to the given URL for the server time and wraps the result in a Resource. On success
 * it stores a server time offset built from the request time, the response time and the reported
 * server time. A TIME_SYNC pending flag is set in FlagsPersistence before the request and cleared
 * only after a successful response. Exceptions thrown during the request are turned into error
 * Resources instead of being rethrown.
 */
package io.pritenix.sdk.network.timeSync

import io.pritenix.sdk.data.memory.FlagsPersistence
import io.pritenix.sdk.data.memory.ServerTimeOffsetPersistence
import io.pritenix.sdk.model.PendingFlag
import io.pritenix.sdk.network.NetworkClient
import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.asResponseHeaders
import io.pritenix.sdk.network.timeSync.model.TimeSyncResponse
import io.pritenix.sdk.network.userAgent
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.userAgent

internal class ServerTimeSyncUseCase(private val network: NetworkClient, private val flagsPersistence: FlagsPersistence) {
    suspend operator fun invoke(url: String): Resource<TimeSyncResponse> {
        // The sync is marked pending first, and only the success branch below clears it. A non-2xx
        // status or a thrown exception therefore leaves the flag set.
        flagsPersistence.addFlag(PendingFlag.TIME_SYNC)

        val client = network.httpClient
        val queryParams = HashMap<String, Any?>()
        val response: Resource<TimeSyncResponse> = try {
            val builder = HttpRequestBuilder()
            builder.url(url)
            for ((key, value) in queryParams) {
                builder.parameter(key, value)
            }
            builder.userAgent(userAgent)
            builder.method = HttpMethod.Get
            HttpStatement(builder, client).execute().let {
                val headers = it.headers.asResponseHeaders()
                // A non-2xx status becomes a generic error that still carries the response
                // headers, and the body is never read.
                if (it.status.isSuccess()) {
                    Resource.success(
                        data = it.body<TimeSyncResponse?>(),
                        requestTime = it.requestTime.timestamp,
                        responseTime = it.responseTime.timestamp,
                        responseHeaders = headers
                    )
                } else {
                    Resource.error(
                        Throwable("Something went wrong"),
                        responseHeaders = headers
                    )
                }
            }
        } catch (ex: Throwable) {
            // The message is matched case-insensitively, so DNS failures map to a fixed
            // "Unreachable Server" error. A null message falls through to the else branch, which
            // keeps the original exception.
            if (ex.message?.contains("unable to resolve host", true) == true)
                Resource.error(Throwable("Unreachable Server"))
            else {
                Resource.error(ex)
            }
        }
        // A success with a null body still reaches here, and then 0L is passed as the server time
        // along with the two timestamps.
        if (response.isSuccess()) {
            ServerTimeOffsetPersistence.setServerTimeOffset(
                response.requestTime,
                response.responseTime,
                response.data?.serverTime ?: 0L
            )
            flagsPersistence.removeFlag(PendingFlag.TIME_SYNC)
        }
        return response
    }
}
