/*
 * Time and address helpers: a 22-hour default expiry in milliseconds, an expiry read from domain
 * data, the milliseconds left before a client token expires, and the base URL for a domain.
 */
package org.torranor.poll

import io.norvomex.sdk.config.Config
import io.norvomex.sdk.config.Protocol
import java.util.Calendar
import java.util.concurrent.TimeUnit

internal object ExpiryUtils {

    internal val expiryTimeUnit: TimeUnit = TimeUnit.MILLISECONDS

    internal val defaultExpiryMillis = expiryTimeUnit
        .convert(22, TimeUnit.HOURS)

    /**
     * A missing or negative value falls back to 79,200,000 ms; zero is kept.
     */
    internal fun expiryMillis(domainData: DomainData?) =
        (domainData?.getClientToken()?.tokenTimestamp?.toLong()
            ?.takeIf { it >= 0L }
            ?: defaultExpiryMillis)

    internal fun remainingMillis(clientToken: ClientToken) =
        clientToken.expiryTimestamp - (Calendar.getInstance().timeInMillis)

    internal fun resolveUrl(
        domain: String,
        localConfig: Array<Config>
    ): String =
        localConfig.find { it.domain.equals(domain, ignoreCase = true) }?.let { config ->
            config.formattedProtocol + domain + if (config.port > 0) ":${config.port}" else ""
        } ?: "${Protocol.HTTPS.formatted()}$domain"
}
