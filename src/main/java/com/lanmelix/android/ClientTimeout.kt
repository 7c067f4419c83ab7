package com.lanmelix.android

/**
 * The request outlived the caller's timeout while the network kept failing.
 */
internal class ClientTimeout : Error("Unknown", "Client timeout.")
