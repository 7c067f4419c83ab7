/*
 * Internal compile-time constants naming the base SDK and its version string.
 */
package io.pritenix.sdk

internal const val BASE_SDK_NAME: String = "DzBase"
internal const val BASE_SDK_VERSION: String = "4.2.9"
