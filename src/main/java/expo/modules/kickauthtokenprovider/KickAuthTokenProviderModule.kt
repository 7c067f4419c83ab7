/*
 * Bridges an access token between JavaScript and Android storage. getToken and setToken read and
 * write the "access_token" entry of the encrypted preferences file "secure_auth_store", each
 * rebuilding the same master key and schemes so that what one writes the other can decode.
 * getTokenFromBroadcastApp instead asks another app's content provider for a token through
 * ContentResolver.call. Both reads return null without a React context, and setToken runs
 * asynchronously and reports failures only to the log.
 */
package expo.modules.kickauthtokenprovider

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class KickAuthTokenProviderModule : Module() {
  companion object {
    private const val LOG_TAG = "KickAuthTokenProviderModule"
  }

  override fun definition() = ModuleDefinition {
    Name("KickAuthTokenProvider")
    Function("getToken") {
      Log.d(LOG_TAG, "getToken: ${appContext.reactContext}")
      // Without a React context there is nothing to build the key or preferences from, so
      // JavaScript gets null.
      val context = appContext.reactContext ?: return@Function null
      val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

      val encryptedSharedPreferences = EncryptedSharedPreferences.create(
        context,
        "secure_auth_store",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
      )
      // Returns null if no token was ever stored or setToken last stored null.
      val jwtToken = encryptedSharedPreferences.getString("access_token", null)
      Log.d(LOG_TAG, "getToken => hasToken=${jwtToken != null}")
      return@Function jwtToken
    }

    Function("getTokenFromBroadcastApp") {
      Log.d(LOG_TAG, "getTokenFromBroadcastApp: -> ${appContext.reactContext}")
      val context = appContext.reactContext ?: return@Function null
      val baseTokenContentProvider = "content://com.calmedex.streaming.tokenprovider/token"
      var cursor: Cursor? = context.contentResolver.query(
        Uri.parse(baseTokenContentProvider),
        null,
        null,
        null,
        null
      )
      Log.d(LOG_TAG, "getTokenFromBroadcastApp: -> $baseTokenContentProvider, $cursor")
      // The query result is only logged and closed; the token itself comes from the provider call
      // below.
      cursor?.close()

      var jwt: String?
      try {
        val result: Bundle? = context.contentResolver.call(
          Uri.parse(baseTokenContentProvider),
          "getToken",
          null,
          null
        )
        Log.i(LOG_TAG, "getTokenFromBroadcastApp: result: $result")
        // The provider must return a Bundle holding the token under "token"; a null Bundle or
        // missing key yields null.
        jwt = result?.getString("token")
        Log.i(LOG_TAG, "getTokenFromBroadcastApp: hasToken=${jwt != null}")
      } catch (e: Exception) {
        Log.e(LOG_TAG, "getTokenFromBroadcastApp: ${e.message}")
        // Any failure, such as no provider registered at that authority, becomes a null result
        // instead of an error in JavaScript.
        jwt = null
      }
      return@Function jwt
    }

    AsyncFunction("setToken") { jwtToken: String? ->
      Log.d(LOG_TAG, "setToken --> hasToken=${jwtToken != null}")
      try {
        val context = appContext.reactContext
        if (null != context) {
          val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

          val encryptedSharedPreferences = EncryptedSharedPreferences.create(
            context,
            "secure_auth_store",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
          )
          // apply() writes in the background; putting null removes the entry, so getToken then
          // returns null.
          encryptedSharedPreferences.edit().putString("access_token", jwtToken).apply()
        }

        Log.d(LOG_TAG, "Token stored successfully.")
      } catch (e: Exception) {
        Log.e(LOG_TAG, "Failed to store token: ${e.message}")
      }
    }
  }
}
