/*
 * Gson model holding remote config items and feature flag entries from one response.
 */
package org.torranor.poll

import com.google.gson.annotations.SerializedName

data class FlagAndConfigResponse(
    @SerializedName("remoteConfig") val remoteConfig: List<RemoteConfigItem>,
    @SerializedName("featureFlags") val featureFlags: List<FlagEntry>
)
