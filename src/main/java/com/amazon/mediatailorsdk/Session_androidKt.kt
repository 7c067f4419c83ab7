package com.amazon.mediatailorsdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun createSessionObject(
    playbackUrl: String?,
    trackingUrl: String?,
    palNonce: String?,
    palNonceRequestParams: PalNonceRequestParams?,
    palNonceManager: PalNonceManagerWrapper?,
    tracker: SessionTracker
): Session {
    // Android implementation, which builds a Session directly.
    return Session(playbackUrl, trackingUrl, palNonce, palNonceRequestParams, palNonceManager, tracker)
}

/**
 * Hands the session's linear ads to [receiver] on the main thread.
 */
internal suspend fun fetchAllAds(receiver: (List<AdData>) -> Unit, session: SessionCommon) {
    val ads = session.tracker.getAllAds()
    withContext(Dispatchers.Main) { receiver(ads) }
}

/**
 * Hands the session's nonlinear ads to [receiver] on the main thread.
 */
internal suspend fun fetchAllNonLinearAds(
    receiver: (List<NonLinearAdsData>) -> Unit,
    session: SessionCommon,
    includeOffTimelineAds: Boolean
) {
    val ads = session.tracker.getAllNonLinearAds(includeOffTimelineAds)
    withContext(Dispatchers.Main) { receiver(ads) }
}
