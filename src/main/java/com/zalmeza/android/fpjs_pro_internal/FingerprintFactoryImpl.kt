package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager
import com.lanmelix.android.Configuration
import com.lanmelix.android.Fingerprint
import com.lanmelix.android.FingerprintResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject

/**
  * Makes clients that collect the device's signals, put them with the key, tag and integrations into
  * a request, and fetch it through NetworkFingerprintRequester (network and timeout errors, response
  * parsing, server error codes).
  */
class FingerprintFactoryImpl(private val context: Context) {

    fun createInstance(configuration: Configuration): Fingerprint {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val requester = NetworkFingerprintRequester(HttpRequestExecutor(), connectivity, context)
        return object : Fingerprint {
            override fun getVisitorId(
                tag: String,
                timeoutMillis: Int?,
                listener: (FingerprintResponse) -> Unit,
                errorListener: (com.lanmelix.android.Error) -> Unit,
            ) {
                thread {
                    val request = RequestData(
                        configuration.endpointUrl, configuration.apiKey, null, null, null, { emptyList() },
                        signals(), "", configuration.integrationInfo, tag,
                    )
                    when (val outcome = requester.createRequest(request, timeoutMillis, {}, {})) {
                        is Success -> listener(outcome.value)
                        is Failure -> errorListener(outcome.payload)
                    }
                }
            }
        }
    }

    /**
     * The Android id, the cameras, the media DRM id and, where the native library is loaded, the
     * native signals; one that fails on this device is left out.
     */
    private fun signals(): Map<String, Any> {
        val native = runCatching { SignalCollector(NativeBridge()).collectResult() }.getOrNull()
        return listOfNotNull(
            "android_id" to AndroidIdProvider(context.contentResolver).getError(),
            runCatching {
                (ItemListSignalMapper.fromResult(Success(CameraInfoProvider().items)) as MappedResult.ValueResult).let { it.name to it.value }
            }.getOrNull(),
            runCatching { MediaDrmIdProvider().deviceId?.let { "media_drm_id" to it } }.getOrNull(),
            (native as? Success<*>)?.let { "native" to it.value!! },
        ).toMap()
    }

    /** Posts the request's body packed by PayloadCipher; answers the unpacked response, or null bytes when none came. */
    private class HttpRequestExecutor : RequestExecutor {
        private val cipher = PayloadCipher({ Success(it) }, { Success(it) }, false)

        override fun fetch(
            request: RequestSpec,
            connectTimeoutMs: Int?,
            readTimeoutMs: Int?,
            onTimeout: Function0<Unit>,
            onInterrupted: Function0<Unit>,
        ): ByteArrayHolder = try {
            val connection = URL(request.url).openConnection() as HttpURLConnection
            connectTimeoutMs?.let { connection.connectTimeout = it }
            readTimeoutMs?.let { connection.readTimeout = it }
            connection.requestMethod = "POST"
            connection.doOutput = true
            request.headers.forEach(connection::setRequestProperty)
            val body = JSONObject(request.getParams(ReflectionInvoker2(arrayOf()))).toString().toByteArray()
            connection.outputStream.use { it.write(cipher.decrypt(body)) }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            ByteArrayHolder(cipher.encrypt(stream.use { it.readBytes() }))
        } catch (e: SocketTimeoutException) {
            onTimeout.invoke()
            ByteArrayHolder(null)
        } catch (e: InterruptedIOException) {
            onInterrupted.invoke()
            ByteArrayHolder(null)
        } catch (e: IOException) {
            ByteArrayHolder(null)
        }
    }
}
