/*
 * Sends a GET request to one beacon URL with the shared HTTP client and the SDK user agent. It
 * then reports the URL and the HTTP status code back to the beacon manager for that ad and
 * tracking event.
 */
package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.network.Resource
import com.amazon.mediatailorsdk.network.retry
import com.amazon.mediatailorsdk.network.timeout
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import io.ktor.http.userAgent

internal suspend fun sendBeaconRequest(
    url: String,
    manager: AdBeaconManager,
    adData: AdData,
    beacon: AdData.TrackingEvent
) {
    val client = network.httpClient
    // Stays 0 when the request throws before any response arrives, and that 0 is what the manager
    // receives.
    var statusCode = 0
    val userAgent = NetworkClient.userAgent
    try {
        val httpResponse: HttpResponse = client.get {
            url(url)
            timeout(30_000)
            retry(7)
            userAgent(userAgent)
        }
        statusCode = httpResponse.status.value
        if (!httpResponse.status.isSuccess()) Resource.error(Throwable("Something went wrong"))
        else {
            Resource.success<String>(httpResponse.body<String?>(), httpResponse.requestTime.timestamp, httpResponse.responseTime.timestamp)
        }
    } catch (e: Throwable) {
        if(e.message?.contains("unable to resolve host", true) == true) Resource.error(Throwable("Unreachable Server"))
        else Resource.error(e)
    }
    // Runs after both success and failure, so the manager hears about every attempt.
    manager.onAdBeaconResponse(adData, beacon, url, statusCode)
}
