package org.torranor.poll

import io.norvomex.sdk.config.Config
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Represents data for a domain, including domain information, client token, configuration, and validation status.
 */
@Suppress("BooleanMethodIsAlwaysInverted", "unused")
data class DomainData(
    private var domain: String,
    var userAgent: String,
    private val clientToken: ClientToken? = null,
    private val config: Config? = null,
    private var tokenReady: Boolean = false,
    private var fingerprintURL: String? = null,
    private val port: Int? = null
)
    : Serializable {

    /**
     * Keeps the JavaBean-style accessors alongside the data class properties.
     */
    fun getDomain(): String {
        return domain
    }

    fun getClientToken(): ClientToken? {
        return clientToken
    }

    fun isTokenReady(): Boolean {
        return tokenReady
    }

    fun markTokenNotReady() {
        tokenReady = false
    }

    /**
     * Sets the token expiry to now plus ExpiryUtils' value in its unit; sub-second units become
     * whole seconds, e.g. 1500 ms adds 1 s. toInt truncates values beyond Int range.
     */
    fun refreshExpiry() {
        val expiryValue = ExpiryUtils.expiryMillis(this)
        val unit = ExpiryUtils.expiryTimeUnit

        val calendar = Calendar.getInstance()
        when (unit) {
            TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS, TimeUnit.MILLISECONDS,
            -> calendar.add(Calendar.SECOND, unit.toSeconds(expiryValue).toInt())

            TimeUnit.SECONDS -> calendar.add(Calendar.SECOND, expiryValue.toInt())
            TimeUnit.MINUTES -> calendar.add(Calendar.MINUTE, expiryValue.toInt())
            TimeUnit.HOURS -> calendar.add(Calendar.HOUR, expiryValue.toInt())
            TimeUnit.DAYS -> calendar.add(Calendar.DATE, expiryValue.toInt())
        }
        // Throws when this object was created without a client token.
        this.clientToken!!.expiryTimestamp = calendar.timeInMillis
    }


    /**
     * Overrides the generated toString; the output includes userAgent and the client token.
     */
    override fun toString(): String {
        return "DomainData{" +
                "domain='" + domain + '\'' +
                ", clientToken=" + clientToken +
                ", userAgent='" + userAgent + '\'' +
                ", config=" + config +
                ", tokenReady=" + tokenReady +
                ", fingerprintURL='" + fingerprintURL + '\'' +
                ", port=" + port +
                '}'
    }

    /**
     * Domain and fingerprint URL are rewritten together, so the URL always starts with the current
     * domain.
     */
    fun updateDomain(config: Config) {
        domain = config.domain
        fingerprintURL =
            config.domain + "/149e9513-01fa-4fb0-aad4-566afd725d1b/2d206a39-8ed7-437e-a3be-862e0f06eea3/fp"
    }
}
