package com.zalmeza.android.fpjs_pro_internal

import com.lanmelix.android.Error
import com.lanmelix.android.FingerprintResponse
import com.lanmelix.android.ResponseCannotBeParsed
import org.json.JSONObject

/**
 * Reads the identification server's answer: {requestId, visitorId, visitorFound, confidence:
 * {score}}, or {requestId, error: {code, message}} whose code ErrorFactory maps to its Error. No
 * bytes (no answer came) leave response null; an answer that is no such JSON gives
 * ResponseCannotBeParsed.
 */
internal class FingerprintJsonParser(val response: ByteArray?) {
    private var error: Error? = null
    private var fingerprintResponse: FingerprintResponse? = null

    init {
        if (response != null) {
            try {
                val json = JSONObject(String(response, Charsets.UTF_8))
                val requestId = json.optString("requestId", "Unknown")
                val failure = json.optJSONObject("error")
                if (failure != null) {
                    error = ErrorFactory().createError(
                        failure.getString("code"),
                        if (failure.has("message")) failure.getString("message") else null,
                        requestId
                    )
                } else {
                    fingerprintResponse = FingerprintResponse(
                        json.getString("requestId"),
                        json.getString("visitorId"),
                        json.optBoolean("visitorFound"),
                        json.optJSONObject("confidence")?.optDouble("score", 0.0) ?: 0.0
                    )
                }
            } catch (e: Exception) {
                error = ResponseCannotBeParsed("Unknown")
            }
        }
    }

    companion object {
        /**
         * FingerprintFetcher's reader: a key pair summing to 1 reads the parser's error, any other
         * pair its FingerprintResponse. The seeds are not read.
         */
        @JvmStatic
        fun dispatch(key: Int, args: Array<Any?>, check: Int, seed0: Int, seed1: Int, seed2: Int, seed3: Int): Any? {
            val parser = args[0] as FingerprintJsonParser
            return if (key + check == 1) parser.error else parser.fingerprintResponse
        }
    }
}
