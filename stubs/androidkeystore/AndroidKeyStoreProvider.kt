// Stand-in for the device's AndroidKeyStore, the JCA provider of that name: a key store whose keys
// live in this process, AES keys made from a KeyGenParameterSpec under its alias, and the key
// entries (e.g. RSA private keys) of the PKCS12 file that the system property androidkeystore.file
// names (its password: androidkeystore.password).
package androidkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "the device's key store (stand-in)") {
  private val stored = ConcurrentHashMap<String, Pair<Key, Array<Certificate>?>>()
  private var loadedFile: String? = null

  init {
    putService(object : Service(this, "KeyStore", NAME, Store::class.java.name, null, null) {
      override fun newInstance(constructorParameter: Any?) = Store()
    })
    putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
      override fun newInstance(constructorParameter: Any?) = Generator()
    })
  }

  /** Adds the key entries of the key-store file named by androidkeystore.file, once per file. */
  @Synchronized
  private fun loadFile() {
    val path = System.getProperty("androidkeystore.file") ?: return
    if (path == loadedFile) return
    val password = System.getProperty("androidkeystore.password", "").toCharArray()
    val file = KeyStore.getInstance("PKCS12").apply { FileInputStream(path).use { load(it, password) } }
    file.aliases().asSequence().filter { file.isKeyEntry(it) }.forEach {
      stored[it] = file.getKey(it, password) to file.getCertificateChain(it)
    }
    loadedFile = path
  }

  inner class Store : KeyStoreSpi() {
    override fun engineLoad(stream: InputStream?, password: CharArray?) = loadFile()

    override fun engineGetKey(alias: String, password: CharArray?): Key? = stored[alias]?.first

    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = stored[alias]?.second

    override fun engineGetCertificate(alias: String): Certificate? = stored[alias]?.second?.firstOrNull()

    override fun engineGetCreationDate(alias: String): Date? = null

    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
      stored[alias] = key to chain
    }

    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()

    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()

    override fun engineDeleteEntry(alias: String) {
      stored.remove(alias)
    }

    override fun engineAliases() = Collections.enumeration(stored.keys)

    override fun engineContainsAlias(alias: String) = stored.containsKey(alias)

    override fun engineSize() = stored.size

    override fun engineIsKeyEntry(alias: String) = stored.containsKey(alias)

    override fun engineIsCertificateEntry(alias: String) = false

    override fun engineGetCertificateAlias(cert: Certificate): String? = null

    override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
  }

  /** Makes AES keys only from a KeyGenParameterSpec, and keeps each under the spec's alias. */
  inner class Generator : KeyGeneratorSpi() {
    private var spec: KeyGenParameterSpec? = null
    private val random = SecureRandom()

    override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("A KeyGenParameterSpec is required")

    override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("A KeyGenParameterSpec is required")

    override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
      spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required")
    }

    override fun engineGenerateKey(): SecretKey {
      val spec = spec ?: throw IllegalStateException("Not initialized")
      val key = SecretKeySpec(ByteArray(spec.keySize.takeIf { it > 0 }?.div(8) ?: 16).also { random.nextBytes(it) }, "AES")
      stored[spec.keystoreAlias] = key to null
      return key
    }
  }

  companion object {
    const val NAME = "AndroidKeyStore"

    /** Installs a new, empty key store as the device's. */
    fun install() {
      Security.removeProvider(NAME)
      Security.addProvider(AndroidKeyStoreProvider())
    }
  }
}
