package com.calmedex.centrifugo

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Handles authorization for Centrifuge connections and channels,
 * communicating with the authentication server.
 */
class CentrifugoAuthHandler(
    private val clientId: String,
    private val connectionAuthUrl: HttpUrl,
    private val channelAuthUrl: HttpUrl,
    val baseHeaders: Map<String, String>
) {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }

    private val httpClient = OkHttpClient()

    private fun buildRequest(type: String, body: JSONObject): Request {
        // Any type other than "connection" is sent to the channel auth URL.
        val url = if (type == "connection") connectionAuthUrl else channelAuthUrl
        val requestBuilder = Request.Builder().url(url)

        baseHeaders.forEach { (key, value) ->
            requestBuilder.header(key, value)
        }
        // Set after the base headers, since header() replaces an existing value with the same
        // name, so a caller-supplied Content-Type is always overridden.
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.post(body.toString().toRequestBody(JSON_MEDIA_TYPE))

        return requestBuilder.build()
    }

    /**
     * Parses the API response to extract the token.
     *
     * Expected JSON format:
     * ```
     * {
     *   "data": {
     *     "token": "..."
     *   }
     * }
     * ```
     */
    private fun parseResponse(body: String): String {
        // A missing "data" object or "token" key throws JSONException, which the caller reports
        // through completion.
        return JSONObject(body).getJSONObject("data").getString("token")
    }

    /**
     * Authorize a user for a connection or channel.
     *
     * @param channel If null, authorizes for connection. Otherwise authorizes for the given channel.
     * @param completion Callback with error (if any) and token (if successful).
     */
    fun authorize(channel: String? = null, completion: (Throwable?, String?) -> Unit) {
        val type: String
        val body: JSONObject

        if (channel != null) {
            type = "channel"
            body = JSONObject().put("client_id", clientId).put("channel", channel)
        } else {
            type = "connection"
            body = JSONObject().put("client_id", clientId)
        }

        val request = buildRequest(type, body)

        // The completion runs on an OkHttp callback thread, not on the caller's thread.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                completion(e, null)
            }

            override fun onResponse(call: Call, response: Response) {
                // use() closes the response on every path, including the early return for a failed
                // status.
                response.use {
                    if (!it.isSuccessful) {
                        // Non-2xx statuses report a fixed message, and the body is not read.
                        completion(Exception("BAD_RESPONSE_FROM_API"), null)
                        return
                    }
                    try {
                        // A missing body becomes "", which JSONObject rejects, so the caller gets
                        // a parse error instead of a null token.
                        val responseBody = it.body?.string() ?: ""
                        val token = parseResponse(responseBody)
                        completion(null, token)
                    } catch (e: Exception) {
                        completion(e, null)
                    }
                }
            }
        })
    }
}
