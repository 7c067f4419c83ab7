/*
 * Creates the Android client on OkHttp, applies the caller's configuration, disables OkHttp's own
 * connection retry and sets a 30-second connect timeout.
 */
package com.amazon.mediatailorsdk.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import java.util.concurrent.TimeUnit

internal fun httpClient(config: HttpClientConfig<*>.() -> Unit) = HttpClient(OkHttp) {
    config()

    engine {
        config {
            this.retryOnConnectionFailure(false)
            this.connectTimeout(30L, TimeUnit.SECONDS)
        }
    }
}
