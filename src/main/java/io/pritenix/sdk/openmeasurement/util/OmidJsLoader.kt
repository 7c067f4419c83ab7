package io.pritenix.sdk.openmeasurement.util

import android.content.Context

/** The OM SDK's service script, from the app's assets; empty when the app ships none. */
object OmidJsLoader {
    fun getOmidJs(context: Context): String =
        runCatching { context.assets.open("omsdk-v1.js").bufferedReader().use { it.readText() } }.getOrDefault("")
}
