package com.amazon.mediatailorsdk

actual fun createSessionObject(
    playbackUrl: String?,
    trackingUrl: String?,
    palNonce: String?,
    palNonceManager: PalNonceManagerWrapper?,
    tracker: SessionTracker
): Session {
    // Android implementation, which builds a Session directly.
    return Session(playbackUrl, trackingUrl, palNonce, palNonceManager, tracker)
}
