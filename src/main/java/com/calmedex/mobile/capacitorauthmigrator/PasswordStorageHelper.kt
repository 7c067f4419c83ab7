/*
 * Reads a token that was RSA-encrypted with a key held in the Android Keystore and stored
 * Base64-encoded in shared preferences. getToken finds the key under an alias built from the
 * package name, fetches the ciphertext and hands both to decrypt, which returns the plaintext
 * bytes. A missing key, a non-private key or an absent preference yields null.
 */
package com.calmedex.mobile.capacitorauthmigrator

import android.content.Context
import android.util.Base64
import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

class PasswordStorageHelper {
  companion object {
    private const val KEY_NAME = "token"
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val SERVICE_NAME = "cap_sec"
    private const val RSA_ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding"
    private const val KEY_LENGTH = 2048

    fun getToken(context: Context): ByteArray? {
      val preferences = context.getSharedPreferences(SERVICE_NAME, 0)
      
      val keyStore: KeyStore  = KeyStore.getInstance(ANDROID_KEYSTORE)
      // The Android Keystore must be loaded before getKey can be called; null means no load
      // parameters.
      keyStore.load(null)

      // E.g. package com.example gives alias com.example_cap_sec.
      val aliasKey = context.packageName + "_" + SERVICE_NAME

      val key: Key =  keyStore.getKey(aliasKey,null ) ?: return null
        
        // Decryption needs the private half of the key pair, so any other key type returns null.
        if(key !is PrivateKey) {
          return null
        }

      

      val encrypted: String? = preferences.getString(KEY_NAME, null) ?: return null

      return decrypt(key,encrypted)
    }

    fun decrypt(decryptionKey: PrivateKey, encryptedData: String?): ByteArray? {
        if (encryptedData == null) return null

        val encryptedBytes = Base64.decode(encryptedData, Base64.DEFAULT)
        val decryptedData: ByteArray

        try {
            val cipher = Cipher.getInstance(RSA_ECB_PKCS1_PADDING)
            cipher.init(Cipher.DECRYPT_MODE, decryptionKey)
            
            // Decrypt in chunks if data is too large
            if (encryptedBytes.size <= KEY_LENGTH / 8) {
                decryptedData = cipher.doFinal(encryptedBytes)
            } else {
                // Handle larger data by chunks
                val outputStream = java.io.ByteArrayOutputStream()
                var offset = 0
                val chunkSize = KEY_LENGTH / 8

                while (offset < encryptedBytes.size) {
                    val length = minOf(chunkSize, encryptedBytes.size - offset)
                    val chunk = cipher.doFinal(encryptedBytes, offset, length)
                    outputStream.write(chunk)
                    offset += length
                }
                decryptedData = outputStream.toByteArray()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return decryptedData
    }
  }
}
