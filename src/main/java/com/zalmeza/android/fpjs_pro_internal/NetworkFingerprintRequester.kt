/*
 * Produces a fingerprint response outcome. When NetworkStatus reports no usable network it returns
 * NetworkUnavailableError without sending anything. Otherwise it builds a RetryPolicy from the
 * default config and the given Int, sends the request through requestClient and parses the
 * response bytes with FingerprintJsonParser. A parsed NetworkError becomes ClientTimeout when the
 * policy reports a timeout, and other results pass through unchanged.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager

import com.lanmelix.android.ClientTimeout
import com.lanmelix.android.Error
import com.lanmelix.android.FingerprintResponse
import com.lanmelix.android.NetworkError
import com.lanmelix.android.NetworkUnavailableError

internal class NetworkFingerprintRequester(
    private val requestClient: RequestExecutor,
    private val connectivityManager: ConnectivityManager,
    private val context: Context
) : RequestFactory {

    /**
     * The counters live in the companion object, so every instance shares them.
     */
    companion object {
        private var opCounter = 0
        private var stateCounter = 1
    }

    override fun createRequest(
        req: RequestData,
        request: Int?,
        e: Function0<Unit>,
        fs: Function0<Unit>
    ): Outcome<FingerprintResponse, Error> {
        2 % 2
        // This equals opCounter + 11; on a first call it is 11, so stateCounter becomes 11.
        val entry = ((opCounter or 11) shl 1) - (opCounter xor 11)
        stateCounter = entry % 128
        entry % 2
        if (!NetworkStatus.hasUsableNetwork(
                connectivityManager,
                context
            )
        ) {
            val networkError = Failure(NetworkUnavailableError())
            val exit = opCounter + 61
            stateCounter = exit % 128
            // exit equals opCounter + 61, so with opCounter at 0 it is 61, which is odd and does
            // not throw.
            if (exit % 2 == 0) throw NullPointerException()
            return networkError
        }
        val retryPolicy = RetryPolicy.create(
            RetryPolicy.defaultConfig,
            request
        )
        // The cast throws ClassCastException if req is not a RequestSpec, and the same request
        // value fills both Int parameters.
        val response =
            requestClient.fetch(
                req as RequestSpec,
                request,
                request,
                e,
                fs
            )
        return when (val result =
            FingerprintFetcher.fetchResponse(
                FingerprintJsonParser(response.bytes)
            )) {
            is Success -> {
                opCounter = (stateCounter + 43) % 128
                (stateCounter + 43) % 2
                result
            }

            is Failure -> {
                // This equals opCounter + 1 and throws when the sum is even.
                val check = ((opCounter or 1) shl 1) - (opCounter xor 1)
                stateCounter = check % 128
                if (check % 2 == 0) {
                    throw NullPointerException()
                }

                var error = result.payload

                if (error is NetworkError) {
                    opCounter = (stateCounter + 99) % 128
                    (stateCounter + 99) % 2
                    // Only network errors are checked against the retry policy; parse errors and
                    // other failures keep their original type.
                    if (retryPolicy.isTimedOut()) {
                        error = ClientTimeout()
                        val timeout = ((opCounter or 43) shl 1) - (opCounter xor 43)
                        stateCounter = timeout % 128
                        timeout % 2
                    }
                }
                Failure(error)
            }
        }
    }
}
