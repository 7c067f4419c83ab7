/*
 * Builds one shared Ktor client and offers suspend helpers that run GET and POST requests and fold
 * each outcome into a Resource. The client is created on first access to httpClient through the
 * platform httpClient factory, with silent logging, retries on 429, 5xx and any thrown exception
 * using the delays table, lenient JSON and a default Content-Type header. safeGet and safePost
 * attach the shared user agent, decode the body into T on a 2xx status, and return failures as
 * Resource.error instead of throwing. toResponse applies the same status mapping to a response the
 * caller already holds.
 */
package io.pritenix.sdk.network

import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.networkInfo
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.EMPTY
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.userAgent
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class NetworkClient {

    var brokerUrl: String = ""

    val httpClient by lazy {
        httpClient {
            install(Logging) {
                logger = Logger.EMPTY
                level = LogLevel.NONE
            }

            install(HttpRequestRetry) {
                // Seven retries, one per delays entry, so a request can be sent up to eight times
                // in all.
                maxRetries = delays.size
                // Retry on rate limiting and server errors
                retryIf { _, response ->
                    response.status.value == 429 || response.status.value in 500..599
                }
                // The false means a Retry-After header is not honored; it counts retries from 1,
                // so retry 3 waits delays[2] * 1000 = 4000 ms, and a full run of seven retries
                // waits 39 seconds in total.
                delayMillis(false) {
                    val delay = delays[it - 1] * 1000L
                    logger.d("Retry Attempt $it with Delay $delay")
                    delay
                }
                // A thrown exception during a send, such as a timeout, is retried on the same
                // schedule as a bad status.
                retryOnExceptionIf { _, _ ->
                    true
                }
            }

            install(ContentNegotiation) {
                json(Json {
                    prettyPrint = true
                    isLenient = true
                    ignoreUnknownKeys = true
                })
            }

            install(DefaultRequest) {
                header(HttpHeaders.ContentType, ContentType.Application.Any)
            }
        }
    }


}

private val delays = listOf(1, 2, 4, 8, 8, 8, 8) // delay in seconds before each retry

/**
 * Read once from networkInfo and reused for every request.
 */
val userAgent by lazy {
    networkInfo.userAgent
}

suspend inline fun <reified T> HttpClient.safeGet(
    url: String, params: HashMap<String, Any> = HashMap(),
): Resource<T> {
    return try {
        val response = request {
            url(url)

            params.forEach { (key, value) ->
                parameter(key, value)
            }

            userAgent(userAgent)
            method = HttpMethod.Get
        }

        // Headers are read before the status check so both success and error results carry them.
        val headers = response.headers.asResponseHeaders()

        if (response.status.isSuccess()) {
            Resource.success(data = response.body(),
                requestTime = response.requestTime.timestamp,
                responseTime = response.responseTime.timestamp,
                responseHeaders = headers
            )
        } else {
            Resource.error(Throwable("Something went wrong"), responseHeaders = headers)
        }
    } catch (e: Throwable) {
        // An unresolvable host gets a fixed message and no headers; any other failure, including a
        // body that cannot be decoded into T, keeps its original throwable.
        if (e.message?.contains("unable to resolve host", ignoreCase = true) == true) {
            Resource.error(Throwable("Unreachable Server"))
        } else {
            Resource.error(e)
        }
    }
}

suspend inline fun <reified T, reified P> HttpClient.safePost(
    url: String,
    data: P,
): Resource<T> {
    try {
        val response = request {
            method = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            setBody(data)
            userAgent(userAgent)
            method = HttpMethod.Post
        }

        val headers = response.headers.asResponseHeaders()

        return if (response.status.isSuccess()) {
            Resource.success(data = response.body(),
                requestTime = response.requestTime.timestamp,
                responseTime = response.responseTime.timestamp,
                responseHeaders = headers
            )
        } else {
            Resource.error(Throwable("Something went wrong"), responseHeaders = headers)
        }
    } catch (e: Exception) {
        return if (e.message?.contains("unable to resolve host", ignoreCase = true) == true) {
            Resource.error(Throwable("Unreachable Server"))
        } else {
            // Only the message survives here; the exception's type and stack are not kept.
            Resource.error(Throwable(e.message ?: "Something went wrong"))
        }
    } catch (e: Throwable) {
        // Throwables that are not Exceptions, such as Errors, are returned as they are.
        return Resource.error(e)
    }
}

/**
 * Sends nothing itself and has no catch, so a body that fails to decode into T throws to the
 * caller.
 */
suspend inline fun <reified T> HttpResponse.toResponse(): Resource<T> {
    val headers = headers.asResponseHeaders()

    return if (status.isSuccess()) {
        Resource.success(
            data = body(),
            requestTime = requestTime.timestamp,
            responseTime = responseTime.timestamp,
            responseHeaders = headers
        )
    } else {
        Resource.error(Throwable("Something went wrong"), responseHeaders = headers)
    }
}
