package com.lanmelix.reactnative

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.lanmelix.android.Configuration
import com.lanmelix.android.Fingerprint
import com.lanmelix.android.FingerprintException
import com.lanmelix.android.FingerprintFactory
import org.json.JSONObject

/**
 * JavaScript's device identification: configure makes the client, getVisitorData asks it for the
 * visitor id. Failures reject with the error's type name as code and its description as message.
 */
class RNFingerprint(private val reactContext: ReactApplicationContext) : NativeRNFingerprintSpec(reactContext) {
  private var client: Fingerprint? = null
  private var extendedResponseFormat = false

  /** tags: the integrations, each [name, version]; the SDK, Flutter and Dart versions join them. */
  @ReactMethod
  override fun configure(
    publicApiKey: String,
    region: String,
    tags: ReadableArray?,
    endpointSpecificPostMessage: Boolean,
    sdkVersionHeader: Double,
    flutterEngineVersion: String?,
    dartSdkVersion: String?,
  ) {
    val integrations = tags?.toArrayList().orEmpty().map { (it as List<*>).let { (name, version) -> "$name" to "$version" } } +
      listOfNotNull(
        "sdk" to sdkVersionHeader.toString(),
        flutterEngineVersion?.let { "flutter" to it },
        dartSdkVersion?.let { "dart" to it },
      )
    client = FingerprintFactory(reactContext.applicationContext).createInstance(Configuration(publicApiKey, region, integrations))
    extendedResponseFormat = endpointSpecificPostMessage
  }

  /** The options' "tag" (any JSON value) goes with the request, else defaultTag. */
  @ReactMethod
  override fun getVisitorData(getInfoOptions: ReadableMap?, defaultTag: String?, overrideTimeout: Double?, promise: Promise) {
    val client = client ?: return promise.reject("NotConfigured", "configure was not called", null)
    val tag = getInfoOptions?.toHashMap()?.get("tag")?.let { JSONObject.wrap(it).toString() } ?: defaultTag.orEmpty()
    client.getVisitorId(tag, overrideTimeout?.toInt(), { response ->
      val answer = mutableMapOf<String, Any?>("requestId" to response.requestId, "visitorId" to response.visitorId)
      if (extendedResponseFormat) {
        answer["visitorFound"] = response.visitorFound
        answer["confidence"] = response.confidenceScore
      }
      promise.resolve(JavaOnlyMap.from(answer))
    }) { error ->
      promise.reject(error::class.simpleName ?: "UnknownError", error.description, FingerprintException(error))
    }
  }
}
