package io.norvomex.sdk.config

/**
 * The protocol of a config's domain.
 */
enum class Protocol {
    HTTPS;

    /** The protocol as a URL begins with it, e.g. "https://". */
    fun formatted(): String = name.lowercase() + "://"
}
