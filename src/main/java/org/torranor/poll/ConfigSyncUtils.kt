/*
 * Turns a server payload into live feature-flag and config values. decompressGzip and decodeBase64
 * unwrap raw data; each logs any failure and returns whatever it produced so far instead of
 * throwing. syncRemoteConfig parses the JSON and overwrites FeatureFlag and ConfigStore entries in
 * place. It records a status code in SdkGlobals.protocolVersion when parsing fails, then reloads
 * config through SdkGlobals.loadConfig.
 */
package org.torranor.poll

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import io.norvomex.sdk.logger.LocalLogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object ConfigSyncUtils {

    internal const val hashInvalidErrorCode = "01e"
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    internal fun decompressGzip(gzipBytes: ByteArray): String {
        val outputStream = ByteArrayOutputStream()

        try {
            val gzipInputStream = GZIPInputStream(ByteArrayInputStream(gzipBytes))
            gzipInputStream.copyTo(outputStream)
            gzipInputStream.close()
        } catch (t: Throwable) {
            LocalLogger.log(4, 12003L, t.message)
        }

        // After a failure partway through, this returns the bytes decoded before the error;
        // toString uses the platform default charset.
        return outputStream.toString()
    }

    internal fun decodeBase64(encodedString: String): String {
        var flagConfigResponseString: String = ""
        try {
            val secretKeyBytes: ByteArray = Base64.decode(encodedString, Base64.DEFAULT)
            flagConfigResponseString = String(secretKeyBytes, Charset.forName("UTF-8"))
        } catch (t: Throwable) {
            LocalLogger.log(4, 12003L, t.message)
        }

        // Returns an empty string when decoding fails.
        return flagConfigResponseString
    }

    internal suspend fun syncRemoteConfig(secretValue: String, context: Context) {
        try {
            val flagAndConfigResponse: FlagAndConfigResponse? =
                Gson().fromJson(secretValue, FlagAndConfigResponse::class.java)

            // When ids repeat, associate keeps the last entry's value.
            val remoteFeatureFlagMap: Map<String?, Boolean?>? =
                flagAndConfigResponse?.featureFlags?.associate { Pair(it?.id, it?.value) }

            val remoteConfigMap: Map<String?, Any?>? =
                flagAndConfigResponse?.remoteConfig?.associate {
                    Pair(
                        it?.name,
                        it?.value
                    )
                }

            // Flags missing from the response, or sent as null, keep their current value.
            remoteFeatureFlagMap?.let { map ->
                for (item in FeatureFlag.values()) {
                    // Only remote-overridable flags take values from the server
                    if (item.remoteOverridable) {
                        val flagValue: Boolean? = map[item.id]
                        if (flagValue != null) {
                            item.value = flagValue
                        }
                    }
                }
            }

            remoteConfigMap?.let { applyConfigValues(it) }

            LocalLogger.log(
                16,
                12002L,
                "${FeatureFlag.defaults}\n${ConfigStore.registry}"
            )

            // A response that parses to null marks the hash as invalid
            if (flagAndConfigResponse == null)
                // Gson returns null for empty input; a successful parse leaves protocolVersion as
                // it was.
                SdkGlobals.protocolVersion = ConfigSyncUtils.hashInvalidErrorCode
        } catch (e: Exception) {
            // Changes applied before the exception are kept; only the status code records the
            // failure.
            SdkGlobals.protocolVersion = when (e) {
                is JsonSyntaxException -> "01s"
                is JsonIOException -> "01p"
                else -> "01o"
            }

            AppLogger.log(
                ErrorCode.FeatureFlagError,
                SdkGlobals.protocolVersion + " " + e.message
            )
        }

        // Reached both after success and after a caught exception.
        SdkGlobals.loadConfig(context)
    }

    private fun applyConfigValues(values: Map<String?, Any?>) {

        // Gson reads JSON numbers into Double for an Any target, hence the cast; toInt truncates,
        // so 3.9 becomes 3. A non-number value throws ClassCastException, which syncRemoteConfig
        // reports as 01o.
        for (item in ConfigStore.registry.numericSettings()) {
            values[item.id]?.let { value ->
                item.value = (value as Double).toInt()
            }
        }

        // Any value is stored through toString, so a JSON 5 arrives as "5.0".
        for (item in ConfigStore.registry.stringSettings()) {
            values[item.id]?.let { value ->
                item.value = value.toString()
            }
        }
    }
}
