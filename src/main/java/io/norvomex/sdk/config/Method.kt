package io.norvomex.sdk.config

/**
 * The HTTP method that a config protects; ANY protects every method.
 */
enum class Method {
    POST,
    ANY
}
