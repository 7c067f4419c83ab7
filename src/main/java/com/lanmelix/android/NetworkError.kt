/*
 * Network failure with a fixed "Unknown" event id and a default description that callers can
 * override.
 */
package com.lanmelix.android

internal class NetworkError(description: String = "Network error. Check your connection or the endpoint URL") :
    Error("Unknown", description)
