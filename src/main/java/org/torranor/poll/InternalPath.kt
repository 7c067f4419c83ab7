package org.torranor.poll

import io.norvomex.sdk.config.Method

/**
 * Pairs an endpoint path with the HTTP method it applies to.
 */
data class InternalPath(
    val endpoint: String,
    val method: Method,
)
