/*
 * Sends a JSON session-init request through the shared Ktor client and turns the outcome into a
 * Resource. The invoke operator builds the POST with optional extra headers, a per-call timeout, a
 * retry count and the shared user agent. It returns success with the decoded body and request and
 * response times, or an error Resource for a non-success status or any thrown failure.
 */
package com.amazon.mediatailorsdk.network.session

import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.network.Resource
import com.amazon.mediatailorsdk.network.retry
import com.amazon.mediatailorsdk.network.session.model.SessionInitRequest
import com.amazon.mediatailorsdk.network.session.model.SessionInitResponse
import com.amazon.mediatailorsdk.network.timeout
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.userAgent

class SessionInitUseCase(private val network: NetworkClient) {

    suspend operator fun invoke(
        sessionInitUrl: String,
        data: SessionInitRequest?,
        extraHeaders: Map<String, String>?,
        timeout: Long,
        maxRetry: Int
    ): Resource<SessionInitResponse> {
        val client = network.httpClient
        val userAgent = NetworkClient.userAgent
        return try {
            val response = client.post {
                method = HttpMethod.Post
                url(sessionInitUrl)
                contentType(ContentType.Application.Json)
                setBody(data)
                // Headers are appended, so a name that is already present gains a second value
                // rather than replacing the first.
                extraHeaders?.forEach {
                    headers.append(it.key, it.value)
                }
                timeout(timeout)
                retry(maxRetry)
                userAgent(userAgent)
            }
            // Any status outside 2xx returns a generic error before the body is read; this return
            // exits the whole function from inside the try.
            if (!response.status.isSuccess()) {
                return Resource.error(Throwable("Something went wrong"))
            }
            // Both times are Ktor GMTDate timestamps in epoch milliseconds, so the caller can take
            // their difference to get the round-trip time.
            Resource.success(
                response.body<SessionInitResponse?>(),
                response.requestTime.timestamp,
                response.responseTime.timestamp
            )
        } catch (e: Exception) {
            // A DNS failure is found by a case-insensitive match on the message text, so "Unable
            // to resolve host x" becomes "Unreachable Server".
            if (e.message?.contains("unable to resolve host", true) == true) {
                Resource.error(Throwable("Unreachable Server"))
            } else {
                Resource.error(Throwable(e.message ?: "Something went wrong"))
            }
        } catch (e: Throwable) {
            // Throwables that are not Exceptions, such as Errors, are passed through unchanged.
            Resource.error(e)
        }
    }
}
