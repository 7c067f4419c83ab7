// Stand-in for the OM SDK's ad sessions: each session records what is done with it, in order.
package com.iab.omid.library.amazon2.adsession

import android.view.View
import com.iab.omid.library.amazon2.adsession.media.VastProperties
import java.net.URL

enum class CreativeType { VIDEO }
enum class ImpressionType { VIEWABLE }
enum class Owner { NATIVE }
enum class FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic fun createPartner(name: String, version: String) = Partner(name, version)
    }
}

class UniversalAdId private constructor(val value: String, val registry: String) {
    companion object {
        @JvmStatic fun createUniversalAdId(value: String, registry: String) = UniversalAdId(value, registry)
    }
}

class VerificationScriptResource private constructor(val vendorKey: String?, val url: URL, val parameters: String?) {
    companion object {
        @JvmStatic fun createVerificationScriptResourceWithParameters(vendorKey: String, url: URL, parameters: String) =
            VerificationScriptResource(vendorKey, url, parameters)

        @JvmStatic fun createVerificationScriptResourceWithoutParameters(url: URL) = VerificationScriptResource(null, url, null)
    }
}

class AdSessionContext private constructor(
    val partner: Partner,
    val serviceScript: String,
    val resources: List<VerificationScriptResource>,
    val contentUrl: String?,
    val customReferenceData: String?,
    val universalAdId: UniversalAdId?,
) {
    companion object {
        @JvmStatic fun createNativeAdSessionContext(
            partner: Partner,
            serviceScript: String,
            resources: List<VerificationScriptResource>,
            contentUrl: String?,
            customReferenceData: String?,
            universalAdId: UniversalAdId?,
        ) = AdSessionContext(partner, serviceScript, resources, contentUrl, customReferenceData, universalAdId)
    }
}

class AdSessionConfiguration private constructor(
    val creativeType: CreativeType,
    val impressionType: ImpressionType,
    val impressionOwner: Owner,
    val mediaEventsOwner: Owner,
    val isolateVerificationScripts: Boolean,
) {
    companion object {
        @JvmStatic fun createAdSessionConfiguration(
            creativeType: CreativeType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean,
        ) = AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts)
    }
}

class AdSession private constructor(val configuration: AdSessionConfiguration, val context: AdSessionContext) {
    /** What was done with this session, e.g. "start", "impressionOccurred", "volumeChange 0.5". */
    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    var adView: View? = null
        private set
    val friendlyObstructions = mutableListOf<View>()

    fun registerAdView(view: View) {
        adView = view
    }

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, description: String?) {
        friendlyObstructions += view
    }

    fun removeFriendlyObstruction(view: View) {
        friendlyObstructions -= view
    }

    fun start() {
        events += "start"
    }

    fun finish() {
        events += "finish"
    }

    companion object {
        /** Every session created, in order. */
        @JvmStatic val sessions: MutableList<AdSession> = java.util.Collections.synchronizedList(mutableListOf())

        @JvmStatic fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext) =
            AdSession(configuration, context).also { sessions += it }
    }
}

class AdEvents private constructor(private val session: AdSession) {
    fun loaded(properties: VastProperties) {
        session.events += "loaded skippable=${properties.isSkippable} skipOffset=${properties.skipOffset} position=${properties.position}"
    }

    fun impressionOccurred() {
        session.events += "impressionOccurred"
    }

    companion object {
        @JvmStatic fun createAdEvents(session: AdSession?) = AdEvents(session ?: error("no ad session"))
    }
}
