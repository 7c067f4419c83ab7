package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject

/**
 * Where the library's diagnostics go.
 */
interface ErrorLogger {
    fun logJson(json: JSONObject)

    fun logError(origin: Any, message: String)
}
