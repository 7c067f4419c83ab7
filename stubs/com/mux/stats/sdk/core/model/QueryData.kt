// Stand-in for the Mux Data SDK's data models: each field set goes into the beacon under its snake_case name.
package com.mux.stats.sdk.core.model

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class BaseQueryData {
  val query = linkedMapOf<String, Any>()

  protected fun <T : Any> field() = object : ReadWriteProperty<BaseQueryData, T?> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseQueryData, property: KProperty<*>) = query[key(property)] as T?

    override fun setValue(thisRef: BaseQueryData, property: KProperty<*>, value: T?) {
      if (value == null) query.remove(key(property)) else query[key(property)] = value
    }
  }

  private fun key(property: KProperty<*>) = property.name.replace(Regex("([A-Z0-9]+)"), "_$1").lowercase()
}

enum class AdType { PRE_ROLL, MID_ROLL, POST_ROLL }

enum class PlaybackMode { INLINE, FULLSCREEN, MINI_PLAYER, PICTURE_IN_PICTURE }

class PlayerData : BaseQueryData() {
  var playerPlayheadTime: Long? by field()
  var playerIsPaused: Boolean? by field()
  var playerWidth: Int? by field()
  var playerHeight: Int? by field()
  var playerSoftwareName: String? by field()
  var playerSoftwareVersion: String? by field()
  var playerErrorCode: String? by field()
  var playerErrorMessage: String? by field()
  var playerErrorContext: String? by field()
}

class VideoData : BaseQueryData() {
  var videoSourceMimeType: String? by field()
  var videoSourceWidth: Int? by field()
  var videoSourceHeight: Int? by field()
  var videoSourceDuration: Long? by field()
  var videoSourceAdvertisedBitrate: Int? by field()
  var videoSourceAdvertisedFramerate: Float? by field()
}

class AdData : BaseQueryData() {
  var adId: String? by field()
  var adCreativeId: String? by field()
  var adUniversalId: String? by field()
  var adAssetUrl: String? by field()
  var adType: AdType? by field()
}

class CustomerPlayerData : BaseQueryData() {
  var environmentKey: String? by field()
  var playerName: String? by field()
  var playerVersion: String? by field()
  var viewerUserId: String? by field()
  var subPropertyId: String? by field()
  var pageType: String? by field()
  var playerInitTime: Long? by field()
}

class CustomerVideoData : BaseQueryData() {
  var videoSourceUrl: String? by field()
  var videoId: String? by field()
  var videoTitle: String? by field()
  var videoCdn: String? by field()
  var videoContentType: String? by field()
  var videoDuration: Long? by field()
  var videoEncodingVariant: String? by field()
  var videoAffiliate: String? by field()
  var videoLanguageCode: String? by field()
  var videoSeries: String? by field()
  var videoCreatorId: String? by field()
  var videoStreamType: String? by field()
  var videoIsLive: Boolean? by field()
}

class CustomerViewData : BaseQueryData() {
  var viewClientApplicationName: String? by field()
  var viewClientApplicationVersion: String? by field()
  var viewSessionId: String? by field()
  var viewDrmType: String? by field()
  var viewCdnOrigin: String? by field()
}

class CustomerViewerData : BaseQueryData() {
  var viewerPlan: String? by field()
  var viewerPlanCategory: String? by field()
}

class CustomData : BaseQueryData() {
  var customData1: String? by field()
  var customData6: String? by field()
}

class CustomerData(
  var customerPlayerData: CustomerPlayerData,
  var customerVideoData: CustomerVideoData,
  var customerViewData: CustomerViewData,
  var customerViewerData: CustomerViewerData,
  var customData: CustomData
)
