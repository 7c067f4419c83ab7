/*
 * Builds a shared Ktor HTTP client and offers helpers that turn a GET or POST into a `Resource`.
 * The client is created lazily through the platform `httpClient` factory, with JSON content
 * negotiation and the timeout and retry plugins installed. `safeGet` and `safePost` give each
 * request its own timeout, retry rule and user agent, then execute it. A 2xx response is decoded
 * into `T` and returned with its request and response timestamps. Any other status, and any thrown
 * error, becomes `Resource.error`.
 */
package com.amazon.mediatailorsdk.network

import com.amazon.mediatailorsdk.platform
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.retry
import io.ktor.client.plugins.timeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.userAgent
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class NetworkClient {

    companion object {
        const val MAX_RETRY = 7
        const val REQUEST_TIMEOUT = 30_000L

        /**
         * This is a mutable var, and default arguments are read at each call, so changing it
         * affects every later request that relies on the default.
         */
        var userAgent = "MediaTailorSDK/${platform.name}"
    }

    /**
     * The client is built on first access, once per `NetworkClient` instance.
     */
    val httpClient: HttpClient by lazy {
        httpClient {
            install(ContentNegotiation) {
                json(
                    Json {
                        prettyPrint = true
                        // Lenient parsing, and ignoring unknown keys, keep responses with extra
                        // fields from failing to decode.
                        isLenient = true
                        ignoreUnknownKeys = true
                    }
                )
            }

            // Every request sets its own timeout and retry rule, which only these two plugins apply.
            install(HttpTimeout)
            install(HttpRequestRetry)

            // Each request gets this Content-Type header unless it sets its own.
            install(DefaultRequest) {
                header(HttpHeaders.ContentType, ContentType.Application.Any)
            }
        }
    }
}

// Helpers

suspend inline fun <reified T> HttpClient.safeGet(
    url: String,
    params: HashMap<String, Any?> = hashMapOf(),
    timeout: Long = NetworkClient.REQUEST_TIMEOUT,
    maxRetry: Int = NetworkClient.MAX_RETRY,
    userAgent: String = NetworkClient.userAgent
): Resource<T> {
    return try {
        val statement = prepareGet {
            url(url)

            for ((key, value) in params) {
                // Ktor's `parameter` skips null values, so a null entry adds nothing to the query.
                parameter(key, value)
            }

            timeout(timeout)
            retry(maxRetry)
            userAgent(userAgent)
        }

        // Retries on 429 and 5xx responses happen inside this call, before the status is checked.
        val response = statement.execute()
        if (response.status.isSuccess()) {
            val data = response.body<T>()
            Resource.success(data, response.requestTime.timestamp, response.responseTime.timestamp)
        } else {
            // Only a non-2xx status left after all retries reaches here, and the response body is
            // dropped.
            Resource.error(Throwable("Something went wrong"))
        }
    } catch (e: Throwable) {
        // The message check ignores case, so a DNS lookup failure is reported as "Unreachable
        // Server".
        if (e.message?.contains("unable to resolve host", true) == true) {
            Resource.error(Throwable("Unreachable Server"))
        } else {
            Resource.error(e)
        }
    }
}

// POST
suspend inline fun <reified T, reified P : @JvmSuppressWildcards Any?> HttpClient.safePost(
    url: String,
    data: P,
    extraHeaders: Map<String, String>? = null,
    timeout: Long = NetworkClient.REQUEST_TIMEOUT,
    maxRetry: Int = NetworkClient.MAX_RETRY,
    userAgent: String = NetworkClient.userAgent
): Resource<T> {
    return try {
        val statement = preparePost(url) {
            contentType(ContentType.Application.Json)
            setBody(data)
            extraHeaders?.forEach { (key, value) ->
                headers.append(key, value)
            }

            timeout(timeout)
            retry(maxRetry)
            userAgent(userAgent)
        }
        val response = statement.execute()
        if (response.status.isSuccess()) {
            val result = response.body<T>()
            Resource.success(result, response.requestTime.timestamp, response.responseTime.timestamp)
        } else {
            Resource.error(Throwable("Something went wrong"))
        }
    } catch (e: Exception) {
        if (e.message?.contains("unable to resolve host", true) == true) {
            Resource.error(Throwable("Unreachable Server"))
        } else {
            // Exceptions are rewrapped with only their message, while other throwables pass
            // through unchanged.
            Resource.error(Throwable(e.message ?: "Something went wrong"))
        }
    } catch (t: Throwable) {
        Resource.error(t)
    }
}

/**
 * Applies the same status-to-`Resource` mapping to a response that has already been executed.
 */
suspend inline fun <reified T> HttpResponse.toResponse(): Resource<T> {
    return if (status.isSuccess()) {
        val data = body<T>()
        Resource.success(data, requestTime.timestamp, responseTime.timestamp)
    } else {
        Resource.error(Throwable("Something went wrong"))
    }
}

fun HttpRequestBuilder.timeout(timeout: Long) {
    // One value sets all three limits, so 30_000 gives 30 s each to connect, for socket inactivity
    // and for the whole request.
    return timeout {
        requestTimeoutMillis = timeout
        connectTimeoutMillis = timeout
        socketTimeoutMillis = timeout
    }
}

// Retries on 429 and on any 5xx response
fun HttpRequestBuilder.retry(maxRetry: Int) {
    return retry {
        // This counts retries after the first attempt, so 7 allows up to 8 attempts.
        maxRetries = maxRetry
        retryIf { _, response ->
            val status = response.status
            // For example, 503 is retried but 404 is not.
            status == HttpStatusCode.TooManyRequests || status.value in 500..<600
        }
    }
}
