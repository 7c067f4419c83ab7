/*
 * Drives Open Measurement for native video ads through one shared object. init activates OMID and
 * stores the application context. initialiseSession builds a partner, an ad session context and a
 * session from an OmSessionPayload, then hands them to OMSessionManager with the ad view and
 * friendly obstructions. handleAdEvent routes playback and interaction events to that session.
 * init must run before initialiseSession, because the stored context is needed to load the OMID
 * JavaScript.
 */
package io.pritenix.sdk.openmeasurement

import android.content.Context
import android.util.Log
import com.iab.omid.library.amazon2.Omid
import com.iab.omid.library.amazon2.adsession.AdSession
import com.iab.omid.library.amazon2.adsession.AdSessionConfiguration
import com.iab.omid.library.amazon2.adsession.AdSessionContext
import com.iab.omid.library.amazon2.adsession.CreativeType
import com.iab.omid.library.amazon2.adsession.ImpressionType
import com.iab.omid.library.amazon2.adsession.Owner
import com.iab.omid.library.amazon2.adsession.Partner
import com.iab.omid.library.amazon2.adsession.UniversalAdId
import com.iab.omid.library.amazon2.adsession.VerificationScriptResource
import io.pritenix.sdk.openmeasurement.util.OmidJsLoader

internal object OMManager {

    /**
     * This is set only by init. Until then it is null, and initialiseSession logs an error and
     * creates no session.
     */
    private var context: Context? = null

    /**
     * Activates the OM SDK and keeps the given context for later sessions.
     *
     * @param applicationContext Application context
     */
    fun init(applicationContext: Context) {
        Log.v("OMManager", "OM is ready to be used")
        Omid.activate(applicationContext)
        this.context = applicationContext
        Omid.isActive()
        updateLastActivity()
    }

    private fun createPartner(vendor: OmVendor): Partner {
        return Partner.createPartner(vendor.name, vendor.version)
    }

    private fun createAdSessionContext(
        partner: Partner,
        serviceContent: String,
        verificationScriptResources: List<VerificationScriptResource>,
        contentUrl: String,
        customReferenceData: String,
        universalAdId: UniversalAdId?
    ): AdSessionContext {
        // Builds a native context rather than an HTML one. initialiseSession passes the OMID
        // JavaScript as the service content and the ad id as the custom reference data.
        return AdSessionContext.createNativeAdSessionContext(
            partner,
            serviceContent,
            verificationScriptResources,
            contentUrl,
            customReferenceData,
            universalAdId
        )
    }

    fun createAdSession(adContext: AdSessionContext): AdSession {
        // The configuration is fixed: a video creative, a viewable impression, and the native
        // owner for both impression and media events. Verification scripts are not isolated.
        val adSessionConfiguration: AdSessionConfiguration =
            AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.VIEWABLE,
                Owner.NATIVE, Owner.NATIVE, false)
        return AdSession.createAdSession(adSessionConfiguration, adContext)
    }

    fun initialiseSession(payload: OmSessionPayload) {
        if (context == null) {
            Log.e("OmManager", "Context is missing, session not created")
            return
        }
        val verificationScriptResources =
            payload.ad.adVerifications.toVerificationScriptResource()
        // The !! is backed by the null check above. The loaded JavaScript becomes the session's
        // service content.
        val omidJs = OmidJsLoader.getOmidJs(context!!)
        val mPartner = createPartner(payload.vendor)
        val adSessionContext = createAdSessionContext(
            mPartner,
            omidJs,
            verificationScriptResources,
            payload.contentUrl,
            payload.ad.adId,
            payload.ad.toUniversalAdId()
        )
        val adSession = createAdSession(adSessionContext)

        OMSessionManager.setSession(
            adSession,
            payload.adView, payload.friendlyObstructions
        )
    }

    fun handleAdEvent(adTrackingEvent: OmEvent, onInitialiseSession: () -> Unit) {
        when (adTrackingEvent) {
            is OmEvent.Loaded -> {
                // The callback runs first so that OMSessionManager holds a session before it is
                // started and the loaded event is fired with the VAST properties.
                onInitialiseSession()
                OMSessionManager.startSession()
                OMSessionManager.fireLoaded(adTrackingEvent.vastProperties)
            }

            is OmEvent.Impression -> {
                OMSessionManager.fireImpression()
            }

            is OmEvent.Complete -> {
                OMSessionManager.complete()
            }

            is OmEvent.FirstQuartile -> {
                OMSessionManager.firstQuartile()
            }

            is OmEvent.MidPoint -> {
                OMSessionManager.midpoint()
            }

            is OmEvent.Start -> {
                OMSessionManager.adStart(
                    adTrackingEvent.durationSeconds,
                    adTrackingEvent.volume
                )
            }

            is OmEvent.ThirdQuartile -> {
                OMSessionManager.thirdQuartile()
            }

            is OmEvent.Pause -> {
                OMSessionManager.pause()
                // Pause, resume, click-through, mute, unmute, the fullscreen changes and skip also
                // refresh OMID's last-activity time. Start, impression, quartile and complete
                // events do not.
                updateLastActivity()
            }

            is OmEvent.Resume -> {
                OMSessionManager.resume()
                updateLastActivity()
            }

            is OmEvent.ClickThrough -> {
                OMSessionManager.clickThrough()
                updateLastActivity()
            }

            is OmEvent.Mute -> {
                OMSessionManager.mute()
                updateLastActivity()
            }

            is OmEvent.Unmute -> {
                OMSessionManager.unmute(adTrackingEvent.volume)
                updateLastActivity()
            }

            is OmEvent.Fullscreen -> {
                OMSessionManager.fullscreen()
                updateLastActivity()
            }

            is OmEvent.ExitFullscreen -> {
                OMSessionManager.exitFullscreen()
                updateLastActivity()
            }

            is OmEvent.Skip -> {
                OMSessionManager.skipped()
                updateLastActivity()
            }

            else -> {
                // Any OmEvent subtype not matched above is only logged, and no OMID call is made.
                Log.e("OMManager", "Unhandled ad event: $adTrackingEvent")
            }
        }
    }

    /**
     * None of the events in handleAdEvent, Complete included, finishes the session; that happens
     * only here.
     */
    fun onSessionEnd() {
        OMSessionManager.finishSession()
    }

    private fun updateLastActivity() {
        Omid.updateLastActivity()
    }

    /**
     * Both obstruction methods delegate to OMSessionManager, which holds the current session and
     * its views.
     */
    fun registerFriendlyObstructions(friendlyObstructions: List<FriendlyObstruction>) {
        OMSessionManager.registerFriendlyObstructions(friendlyObstructions)
    }

    fun unregisterFriendlyObstructions(friendlyObstructions: List<FriendlyObstruction>) {
        OMSessionManager.unregisterFriendlyObstructions(friendlyObstructions)
    }
}
