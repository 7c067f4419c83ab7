/*
 * Returns a Platform built from the same version literal as BASE_SDK_VERSION.
 */
package io.pritenix.sdk

fun getPlatform(): Platform = Platform("4.2.9")
