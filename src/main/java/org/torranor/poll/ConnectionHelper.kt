package org.torranor.poll

import android.net.TrafficStats
import io.norvomex.sdk.ClientCallback
import io.norvomex.sdk.logger.LocalLogger
import java.io.IOException
import java.net.HttpURLConnection

internal object ConnectionHelper {

    /**
     * Adds SDK headers only to protected requests. Missing domain data or an unready token reports
     * an error and never calls onComplete.
     */
    fun applyRequestHeaders(
        urlConnection: HttpURLConnection,
        callback: ClientCallback,
        domainData: DomainData?,
        protectedConfig: ProtectedConfig,
    ) {
        val host = urlConnection.url.host

        if (domainData == null) {
            logger.log(ErrorCode.U, "Token not available")
            callback.onError("Token not available")
            return
        }

        if (!domainData.isTokenReady()) {
            logger.log(ErrorCode.U, "Token not ready")
            callback.onError("Token not ready")
            return
        }

        val requestMethod = urlConnection.requestMethod
        val host1 = urlConnection.url.host
        val path = urlConnection.url.path

        if (protectedConfig.isProtected(
                requestMethod,
                host1,
                path,
            )
        ) {
            // host is read before the token checks and equals host1.
            logger.log(ErrorCode.T, host)
            urlConnection.setRequestProperty(
                "x-kpsdk-v",
                StringEscaper.sdkVersion(),
            )

            TokenHeaders.headersFor(domainData).forEach { (k, v) ->
                urlConnection.setRequestProperty(k, v)
            }
        } else {
            // Unprotected requests still reach onComplete, only without SDK headers.
            logger.log(ErrorCode.U, "url ${urlConnection.url} not valid")
        }

        // Tags this thread's traffic with its id, truncated to Int, for Android traffic stats.
        TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())

        callback.onComplete(urlConnection)
    }

    fun parseResponseHeaders(urlConnection: HttpURLConnection, store: InterrogationManager): ResponseData {
        val host = urlConnection.url.host

        LocalLogger.log(8, 22006L, host)

        var responseCode = 0
        try {
            responseCode = urlConnection.responseCode
        } catch (e: IOException) {
            LocalLogger.log(
                2,
                22012L,
                "$host msg - ${e.message}",
            )
        }

        store.setHashHeaders(
            urlConnection.headerFields["x-kpsdk-h"]?.get(0),
            urlConnection.headerFields["x-kpsdk-fc"]?.get(0),
        )

        val headerC = urlConnection.headerFields["x-kpsdk-c"]?.getOrNull(0)
        val headerCt = urlConnection.headerFields["x-kpsdk-ct"]?.getOrNull(0)
        val headerR = urlConnection.headerFields["x-kpsdk-r"]?.getOrNull(0)

        // Argument order is ct, r, c, then the response code.
        return ResponseData(headerCt, headerR, headerC, responseCode)
    }
}
