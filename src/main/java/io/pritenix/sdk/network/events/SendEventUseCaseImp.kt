/*
 * Posts a batch of event DTOs as JSON to the network client's broker URL and wraps the outcome in
 * a Resource. A successful status yields the parsed body, request and response timestamps and
 * headers. A failing status keeps the headers. A thrown exception produces an error with no
 * headers.
 */
package io.pritenix.sdk.network.events

import io.pritenix.sdk.network.NetworkClient
import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.asResponseHeaders
import io.pritenix.sdk.network.events.model.EventDto
import io.pritenix.sdk.network.events.model.EventResponse
import io.pritenix.sdk.network.userAgent
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.userAgent

class SendEventUseCaseImp(private val network: NetworkClient): SendEventUseCase {

    override suspend fun invoke(list: List<EventDto>?): Resource<EventResponse> {
        val client: HttpClient = network.httpClient
        val url: String = network.brokerUrl
        return try {
            val response = client.post(url) {
                contentType(ContentType.Application.Json)
                setBody(list)
                userAgent(userAgent)
            }
            val headers = response.headers.asResponseHeaders()
            // Only statuses that isSuccess accepts take this branch, and the body is read as a
            // nullable EventResponse before being returned with both timestamps and the headers.
            if (response.status.isSuccess()) {
                Resource.success(
                    response.body<EventResponse?>(),
                    response.requestTime.timestamp,
                    response.responseTime.timestamp,
                    headers
                )
            } else {
                // A status that isSuccess rejects discards the body but keeps the headers, so
                // callers can still inspect them.
                Resource.error(Throwable("Something went wrong"), headers)
            }
        } catch (e: Exception) {
            // A DNS failure means the broker host cannot be reached at all
            if (e.message?.contains("unable to resolve host", ignoreCase = true) == true) {
                // Exception-based errors carry no headers, and because the substring match ignores
                // case, any message containing that phrase maps to this fixed text.
                Resource.error(Throwable("Unreachable Server"))
            } else {
                Resource.error(Throwable(e.message ?: "Something went wrong"))
            }
        } catch (e: Throwable) {
            // Throwables that are not Exceptions are returned as the error unchanged instead of
            // being wrapped in a new Throwable.
            Resource.error(e)
        }
    }
}
