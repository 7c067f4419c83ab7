/*
 * Converts the SDK's obstruction purposes and VAST properties into the OMID library types that the
 * session manager passes to addFriendlyObstruction and loaded.
 */
package io.pritenix.sdk.openmeasurement

import com.iab.omid.library.amazon2.adsession.media.VastProperties
import com.iab.omid.library.amazon2.adsession.FriendlyObstructionPurpose as OmidFriendlyObstructionPurpose

/**
 * Maps constant to constant by name; because the when has no else branch, adding a purpose
 * constant breaks compilation until it is mapped.
 */
internal fun FriendlyObstructionPurpose.toOmidPurpose(): OmidFriendlyObstructionPurpose = when (this) {
    FriendlyObstructionPurpose.VIDEO_CONTROLS -> OmidFriendlyObstructionPurpose.VIDEO_CONTROLS
    FriendlyObstructionPurpose.CLOSE_AD -> OmidFriendlyObstructionPurpose.CLOSE_AD
    FriendlyObstructionPurpose.NOT_VISIBLE -> OmidFriendlyObstructionPurpose.NOT_VISIBLE
    FriendlyObstructionPurpose.OTHER -> OmidFriendlyObstructionPurpose.OTHER
}

internal fun OMVastProperties.toVastProperties(): VastProperties {
    // skipOffset is used only for skippable media; the non-skippable factory takes no offset.
    return if (skipAble) {
        VastProperties.createVastPropertiesForSkippableMedia(
            skipOffset,
            autoStart,
            position.toOMPosition()
        )
    } else {
        VastProperties.createVastPropertiesForNonSkippableMedia(
            autoStart,
            position.toOMPosition()
        )
    }
}
