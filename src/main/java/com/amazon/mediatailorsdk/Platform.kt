package com.amazon.mediatailorsdk

/**
 * The platform that the SDK runs on; its name goes into the default user agent.
 */
internal class Platform(val name: String)

internal val platform = Platform("Android")
