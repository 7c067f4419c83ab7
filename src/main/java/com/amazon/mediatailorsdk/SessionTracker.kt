/*
 * Tracks ad playback for one session. It merges tracking responses into a start-ordered timeline
 * of linear ads and a separate timeline of nonlinear ads, maps each playhead update to the ad
 * under it, and reports load, start, progress, quartile, complete and end to the registered
 * AdObserver instances. Tracking data arrives in two ways: periodic requests that
 * onPlayheadUpdateImp starts through requestAdTrackingInfoImp, or responses pushed in through
 * updateAdTrackingInfo. Both paths end in processAdTrackingResponse, which clears the cached time
 * ranges that the playhead path rebuilds through reevaluateAnchorAd. Session state is guarded by
 * one Mutex that the suspend entry points take, while the observer list is only read or changed by
 * coroutines on Dispatchers.Main.
 */
package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.logs.logger
import com.amazon.mediatailorsdk.network.tracking.AdTrackingUseCase
import com.amazon.mediatailorsdk.network.tracking.model.AdTrackingResponse
import com.amazon.mediatailorsdk.utils.binarySearchExact
import com.amazon.mediatailorsdk.utils.binarySearchExactOrRightBelow
import com.amazon.mediatailorsdk.utils.iso8601IntervalToSeconds
import com.amazon.mediatailorsdk.utils.isoDateTimeStringToEpochSeconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs
import kotlin.math.round

/**
 * A null or blank trackingUrl turns off every tracking request, because the interval starts at
 * -1.0 and requestAdTrackingInfoImp does nothing without a URL. palNonceManager is optional and
 * only receives playback start, playback end and clickthrough signals.
 */
internal class SessionTracker(
    private val trackingUrl: String?,
    private val palNonceManager: PalNonceManagerWrapper?,
    private val config: SessionConfiguration
) {

    private val tag = "adTracking: "

    /**
     * The session's ID: the last path segment of the tracking URL.
     */
    val sessionId: String? = trackingUrl?.substringBefore('?')?.trimEnd('/')?.substringAfterLast('/')?.takeIf { it.isNotBlank() }

    /**
     * When no linear ad is current and the next ad begins within this many seconds, an AD_INCOMING
     * UI event is dispatched; it is 5.0 unless the configuration sets it.
     */
    private val incomingAdCountdownInterval = config.incomingAdCountdownInterval ?: 5.0

    /**
     * Seconds of continuous playhead movement between periodic tracking requests. A negative value
     * turns periodic requests off, since onPlayheadUpdateImp only requests when the value is at
     * least 0.0.
     */
    internal var trackingRequestInterval = if (!trackingUrl.isNullOrBlank()) config.defaultTrackingRequestInterval ?: 0.0 else -1.0

    // Re-set to default value
    init {
        // NaN and infinities fail the abs() <= MAX_VALUE test, so they are replaced with 10.0, and
        // so is zero. The -1.0 used when there is no URL is finite and non-zero, so it stays and
        // keeps requests off.
        if (!(abs(trackingRequestInterval) <= Double.MAX_VALUE) || 
            trackingRequestInterval == 0.0) {
            trackingRequestInterval = 10.0
        }
    }

    // Whenever the player seeks back to the "past" or jumps forward, we need to be able
    // to look-up the ad that the player seeks to by its timeline position. Therefore,
    // we collect all ads that the tracking API provides over time and keep them sorted
    // by their start time.
    //
    // When the player is moving along the timeline, we need to be able to "scrub" through
    // all ads quickly. Therefore, we remember by which ad the player passes over the timeline
    // and also remember a time range on which the "current" ad applies to. This means that
    // as long as the player is inside a certain time range, we can simply look at the ad
    // that is remembered.
    //
    // This read cache also takes into account situations in which two ads overlap on the
    // timeline. In this case, preference is given to the second ad (i.e. the one with a
    // later start time).

    private var lastPlayheadPos: Double? = null
    /**
     * Together with lastPlayheadPos, this holds the values from the previous playhead update. The
     * gate in onPlayheadUpdateImp compares against them, and updateAdTrackingInfo reuses them when
     * it has to request data itself.
     */
    private var lastProgramDateTimePos: Double? = null

    /**
     * Each comparator returns target minus element start, a signed difference that the binary
     * search helpers read. One compares against player time and the other against program date
     * time.
     */
    private val adStartComparator: (Double, AdData) -> Double = { s, o -> s - o.start }
    private val adStartDateComparator: (Double, AdData) -> Double = { s, o -> s - o.startDate }

    /**
     * PLAYHEAD mode sends the playhead position with each tracking request, and PAGINATION mode
     * sends the last nextToken. Any other mode sends neither.
     */
    private val adTrackingUpdateMode = config.adTrackingUpdateMode ?: AdTrackingUpdateMode.PAGINATION
    private val playheadAwareTracking = adTrackingUpdateMode == AdTrackingUpdateMode.PLAYHEAD
    private val paginatedTracking = adTrackingUpdateMode == AdTrackingUpdateMode.PAGINATION

    /**
     * Half-open range [begin, end) over which checkedTimeRangeAnchorAd stays the right anchor, so
     * most updates skip the binary search. begin and end are always set together. Setting them to
     * null forces a new lookup on the next processed update.
     */
    private var checkedTimeRangeBegin: Double? = null // null means undefined
    private var checkedTimeRangeEnd: Double? = null // null means undefined
    private var checkedTimeRangeAnchorAd: AdData? = null

    /**
     * Span of the timeline the player has covered without a backward jump or a forward jump of
     * more than 2.5 seconds. Quartile events are only reported while the current ad's progress
     * lies inside this span.
     */
    private var continuousPbRangeBegin: Double = 0.0
    private var continuousPbRangeEnd: Double = 0.0

    /**
     * Ad-relative time up to which the current ad has been watched continuously. It is reset to
     * 0.0 whenever the current ad changes, and the quartile and complete checks compare it against
     * the quartile offsets.
     */
    private var currAdContPbRangeEnd: Double = 0.0

    @Volatile
    var currentAd: AdData? = null
        private set

    /**
     * Follows the ad most recently run through patchAdStartDate. When it is false, playhead
     * updates match ads by player time even if a program date time is given.
     */
    private var adHasStartDate: Boolean = false

    /**
     * Playhead at the most recent periodic request. Null makes the next processed playhead update
     * request at once, which is how startUpdatingAdTrackingInfo restarts the cycle.
     */
    private var lastTrackingRequestPos: Double? = null
    /**
     * Replaced by every processed response, so a response without a token clears it and the next
     * paginated request is sent without aws.nextToken.
     */
    private var lastTrackingRequestNextToken: String? = null
    /**
     * Program-date-time minus player-time offset of the latest avail that had both values. It
     * fills in missing ad start dates and turns a program date time back into a player position
     * for playhead-aware requests.
     */
    private var lastAvailStartDateOffset: Double? = null

    /**
     * The in-flight request job. While it is non-null, periodic requests are not started, and an
     * explicit request or pushed response cancels it first.
     */
    private var trackingRequest: Job? = null

    /**
     * Linear ads ordered by start. Lookups find an ad by its exact start, so at most one ad is
     * kept per start value.
     */
    private val allAds = ArrayList<AdData>()

    /**
     * Keyed by avail ID. Each entry holds a digest of the avail's ads and each ad's start and
     * duration, so unchanged avails are skipped and moved or removed ads can be found again in
     * allAds.
     */
    private val availInfoMap = HashMap<String, AvailInfo>()

    /**
     * Only the first nonlinear ads entry for each start time goes on this sorted timeline.
     * allNonLinearAds keeps every entry ever seen, keyed by avail ID, or by the start time as text
     * when the ID is blank.
     */
    private val nonLinearAdsOnTimeline = ArrayList<NonLinearAdsData>()
    private val allNonLinearAds = HashMap<String, NonLinearAdsData>()

    /**
     * Same cached-range scheme as the linear fields above, kept separately so nonlinear and linear
     * lookups do not invalidate each other.
     */
    private var nlCheckedTimeRangeBegin: Double? = null // null means undefined
    private var nlCheckedTimeRangeEnd: Double? = null // null means undefined
    private var nlCheckedTimeRangeAnchorAd: NonLinearAdsData? = null
    private var nlCurrentAd: NonLinearAdsData? = null

    private val nonlinearAdsStartComparator: (Double, NonLinearAdsData) -> Double = { s, o -> s - o.start }
    private val nonlinearAdsStartDateComparator: (Double, NonLinearAdsData) -> Double = { s, o -> s - o.startDate }

    /**
     * Only read or changed inside coroutines launched on Dispatchers.Main, which serialises access
     * without the mutex.
     */
    private val allAdObservers = ArrayList<AdObserver>()

    /**
     * Not reentrant. Code that already holds it launches a new coroutine instead of relocking, as
     * requestAdTrackingInfoImp does.
     */
    private val mutex = Mutex()

    private val sessionUiEventManager = createSessionUiEventManager()
    /**
     * Client-side beaconing is turned off when the configuration disables it or when the reporting
     * mode is server-side. Beacon responses are passed on to all observers as onAdBeaconResponse.
     */
    private val adBeaconManager = createAdBeaconManager(config.disableNoninteractiveClientSideBeaconing == true ||
        config.sessionFeatures?.reportingMode == SessionReportingMode.SERVER.modeString) { adData, beaconInfo, beaconUrl, statusCode ->
            notifyToAdObservers { observer ->
                observer.onAdBeaconResponse(adData, beaconInfo, beaconUrl, statusCode)
            }
    }

    /**
     * Both managers receive ad events as ordinary observers. Since addAdObserver only launches a
     * coroutine, they are registered once that coroutine runs on Main.
     */
    init {
        addAdObserver(sessionUiEventManager)
        addAdObserver(adBeaconManager)
    }

    /**
     * Each call launches its own coroutine on Main, so observers run later than the caller.
     * Callers copy currentAd into a local val before passing a lambda, so the lambda sees the ad
     * as it was when the event happened.
     */
    private fun notifyToAdObservers(method: (AdObserver) -> Unit) {
        threading.coroutineScope.launch(Dispatchers.Main) {
            for (observer in allAdObservers) {
                method(observer)
            }
        }
    }

    /**
     * The ad is chosen when this is called, not when observers run. It falls back to currentAd,
     * and nothing is reported when both are null.
     */
    private fun notifyAdTrackingEvent(adTrackingEvent: AdTrackingEvent, ad: AdData? = null) {
        val trackingAd = ad ?: currentAd
        if (trackingAd != null) {
            logger.d("${tag}Ad tracking event ${adTrackingEvent.debugName}")
            notifyToAdObservers { it.onAdTrackingEvent(trackingAd, adTrackingEvent) }
        }
    }

    // Derives a missing ad start date from the last known avail start date offset.
    private fun patchAdStartDate(adData: AdDataCommon, adStart: Double) {
        // A start date of 0.0 means unknown. For example, with a stored offset of 5000.0 and
        // adStart 120.0, the start date becomes 5120.0. With no stored offset it stays 0.0.
        if (adData.startDate == 0.0) {
            lastAvailStartDateOffset?.let { lastAvailStartDateOffset ->
                adData.startDate = adStart + lastAvailStartDateOffset
            }
        }
        // Logs only when the flag flips, so a run of ads without dates logs once.
        val lastAdHasStartDate = adHasStartDate
        adHasStartDate = adData.startDate != 0.0
        if (adHasStartDate != lastAdHasStartDate) {
            logger.d("${tag}Set adHasStartDate to $adHasStartDate")
        }
    }

    /**
     * Returns true only when a new entry was appended to nonLinearAdsOnTimeline. The caller then
     * re-sorts that list and clears the nonlinear range cache, because the entry is appended at
     * the end.
     */
    private fun processNonLinearAdsList(avail: AdTrackingResponse.Avail?, nonlinearAvail: AdTrackingResponse.NonLinearAvail?, availId: String?, availStart: Double?, availStartDate: Double, adBreakTrackingEvents: Array<AdBreakTrackingEvent>?): Boolean {
        var timelineChanged = false
        val nonLinearAdsArray = avail?.nonLinearAdsList ?: nonlinearAvail?.nonLinearAdsList
        // Only the first element of the list is used, and an empty or missing list makes the call
        // a no-op.
        val nonLinearAds = if (nonLinearAdsArray?.isNotEmpty() == true) {
            nonLinearAdsArray[0]
        } else {
            null
        }
        if (nonLinearAds != null) {
            if (availStart != null) {
                logger.d("${tag}nonLinearAds")
                // Zero or a negative value means no program date time for this avail, so the
                // stored offset is kept.
                if (availStartDate > 0.0) {
                    lastAvailStartDateOffset = availStartDate - availStart
                }
                // A blank avail ID falls back to the start time as text, e.g. 30.0 gives "30.0",
                // so two unnamed avails at the same start share one entry.
                val nonLinearAdsId = if (availId.isNullOrBlank()) {
                    availStart.toString()
                } else {
                    availId
                }
                // Entries already seen are never rebuilt, so later responses cannot change a known
                // nonlinear avail.
                if (!allNonLinearAds.containsKey(nonLinearAdsId)) {
                    createNonLinearAdsData(availStart, availStartDate, availId, adBreakTrackingEvents, nonLinearAds, avail == null)?.let { nonLinearAdsData ->
                        patchAdStartDate(nonLinearAdsData, availStart)
                        allNonLinearAds[nonLinearAdsId] = nonLinearAdsData
                        // A negative index means no entry at exactly this start. An entry whose
                        // start is already taken stays off the timeline but is still stored and
                        // announced.
                        val nonLinearAdsIndex = binarySearchExact(availStart, nonLinearAdsOnTimeline, nonlinearAdsStartComparator)
                        if (nonLinearAdsIndex < 0) {
                            nonLinearAdsOnTimeline.add(nonLinearAdsData)
                            timelineChanged = true
                        }
                        // Runs for every newly created entry, including ones kept off the
                        // timeline.
                        notifyToAdObservers { it.onNewNonLinearAds(nonLinearAdsData) }
                    }
                }
            } else {
                logger.w("${tag}Invalid or missing nonlinear ad start time")
            }
        }
        return timelineChanged
    }

    /**
     * A null response changes nothing except clearing the stored nextToken. Linear avails without
     * an ID are skipped, and an avail is only reprocessed when its ad digest differs from the
     * stored one.
     */
    private fun processAdTrackingResponse(response: AdTrackingResponse?) {
        var timelineChanged = false
        var nonLinearTimelineChanged = false
        // Used when an avail has no program date time of its own. Its value plus the avail's start
        // gives the avail's start date.
        val adAvailStartTimeInEpochSeconds = isoDateTimeStringToEpochSeconds(response?.dashAvailabilityStartTime)
        response?.avails?.forEach { avail ->
            val availId = avail.availId
            if (!availId.isNullOrBlank()) {
                val availStart = avail.startTimeInSeconds
                // Example: with no availProgramDateTime, an availability start of 1000.0 and an
                // avail start of 30.0, the start date is 1030.0. Without either source it becomes
                // 0.0, which later code reads as unknown.
                val availStartDate = (if (!avail.availProgramDateTime.isNullOrBlank()) {
                    isoDateTimeStringToEpochSeconds(avail.availProgramDateTime)
                } else if (adAvailStartTimeInEpochSeconds != null && availStart != null) {
                    adAvailStartTimeInEpochSeconds + availStart
                } else {
                    null
                }) ?: 0.0
                val adMarkerDuration = iso8601IntervalToSeconds(avail.adMarkerDuration)
                val adBreakTrackingEvents = avail.adBreakTrackingEvents
                // Nonlinear ads in an avail are handled even when the avail's linear ads are
                // unchanged.
                if (processNonLinearAdsList(avail, null, availId, availStart, availStartDate, adBreakTrackingEvents)) {
                    nonLinearTimelineChanged = true
                }
                val availAds = avail.ads
                val existingAvailInfo = availInfoMap[availId]
                var newDigest = ""
                // The digest covers ID, start and duration in response order, so any change,
                // addition, removal or reordering of ads marks the whole avail as changed.
                availAds?.forEach { ad -> newDigest += "${ad.adId},${ad.startTime},${ad.duration};" }
                // In the log, "~" marks an unchanged avail, "!" a changed known one, and no mark a
                // new one.
                val availChanged = newDigest != existingAvailInfo?.digest
                logger.d("${tag}Avail ${if (availChanged) if (existingAvailInfo != null) "!" else "" else "~"}$availId (${avail.duration} @ ${avail.startTime} / ${avail.availProgramDateTime})")
                if (availChanged) {
                    val updatedAvailInfo = HashMap<String, AdInfo>()
                    val existingAvailAdInfo = existingAvailInfo?.ads
                    val availAdsCount = availAds?.size ?: 0
                    // adNo and availAdsCount count every ad in the response, including ones later
                    // skipped for a missing ID or start.
                    availAds?.forEachIndexed { adNo, ad ->
                        val adId = ad.adId
                        if (!adId.isNullOrBlank()) {
                            // We can only use ads with valid start times.
                            val adStart = ad.startTimeInSeconds
                            if (adStart != null) {
                                updatedAvailInfo[adId] = AdInfo(adStart, ad.duration)
                                // Removing each matched ID from the previous info leaves only the
                                // ads that vanished from this avail, which the detectAdRemoval
                                // step below uses.
                                val existingAvailAdInfoItem = existingAvailAdInfo?.remove(adId)
                                // An ad counts as changed when it is new, or when its start or
                                // duration differs from the stored values.
                                val adChanged = existingAvailAdInfoItem == null || adStart != existingAvailAdInfoItem.start || ad.duration != existingAvailAdInfoItem.duration
                                logger.d("${tag}Ad ${if (adChanged) if (existingAvailAdInfoItem != null) "!" else "" else "~"}$adId (#${adNo + 1} of $availAdsCount) (${ad.duration} @ ${ad.startTime} / ${ad.adProgramDateTime})")
                                if (!adChanged) {
                                    // If we already have the ad and nothing changed, just skip to
                                    // the next item.
                                } else {
                                    if (availStart != null && availStartDate > 0.0) {
                                        lastAvailStartDateOffset = availStartDate - availStart
                                    }
                                    // The old entry is found by its previous start. This relies on
                                    // allAds staying sorted, which the sorted insertion below
                                    // keeps within this loop.
                                    val oldAdIndex = if (existingAvailAdInfoItem != null) binarySearchExact(existingAvailAdInfoItem.start, allAds, adStartComparator) else -1
                                    createAdData(adStart, availId, adNo, availAdsCount, availStart, avail.durationInSeconds, adMarkerDuration, adBreakTrackingEvents, ad)?.let { newAd ->
                                        patchAdStartDate(newAd, adStart)
                                        // The replaced ad is dropped here so the collision check
                                        // below cannot find it.
                                        if (oldAdIndex >= 0) {
                                            // Keep the play count from the old ad.
                                            newAd.playCount = allAds[oldAdIndex].playCount
                                            allAds.removeAt(oldAdIndex)
                                        }
                                        // When the ad is new or has moved, any other ad already at
                                        // the new start is removed, keeping one ad per start
                                        // value.
                                        if (adStart != existingAvailAdInfoItem?.start) {
                                            val existingIndex = binarySearchExact(adStart, allAds, adStartComparator)
                                            if (existingIndex >= 0) {
                                                allAds.removeAt(existingIndex)
                                            }
                                        }
                                        // Inserted at its sorted position so later lookups in
                                        // this response still find existing ads.
                                        val insertIndex = allAds.indexOfFirst { it.start > newAd.start }
                                        // Example: with starts 10 and 40 and a new ad at 25,
                                        // insertIndex is 1. A new ad at 40 goes after the existing
                                        // 40, and one at 50 is appended.
                                        if (insertIndex >= 0) allAds.add(insertIndex, newAd) else allAds.add(newAd)
                                        timelineChanged = true
                                        notifyToAdObservers { it.onNewAd(newAd, oldAdIndex >= 0) }
                                    } ?: run {
                                        // When createAdData yields null, a previous version of the
                                        // ad is still removed from the timeline.
                                        if (oldAdIndex >= 0) {
                                            allAds.removeAt(oldAdIndex)
                                            timelineChanged = true
                                        }
                                    }
                                }
                            } else {
                                logger.w("${tag}Missing ad start time")
                            }
                        } else {
                            logger.w("${tag}Missing ad ID")
                        }
                    }
                    // Only when the configuration enables it do ads from the previous version of
                    // the avail that were not matched by ID, with a valid start, get removed from
                    // allAds by their old start.
                    if (config.detectAdRemoval == true) {
                        existingAvailAdInfo?.forEach { entry ->
                            val removedAdIndex = binarySearchExact(entry.value.start, allAds, adStartComparator)
                            if (removedAdIndex >= 0) {
                                allAds.removeAt(removedAdIndex)
                                timelineChanged = true
                            }
                        }
                    }
                    // Stored only for changed avails. It holds just the ads with an ID and a
                    // start, so ads skipped here count as removed on the next change.
                    availInfoMap[availId] = AvailInfo(newDigest, updatedAvailInfo)
                }
            } else {
                logger.w("${tag}Missing avail ID")
            }
        }
        // Nonlinear avails are not checked for a blank ID. processNonLinearAdsList keys those by
        // start time instead.
        response?.nonLinearAvails?.forEach { avail ->
            val availId = avail.availId
            logger.d("${tag}nonLinearAvail ${avail.availId} (${avail.startTime} / ${avail.availProgramDateTime})\n=> $avail")
            val availStart = avail.startTimeInSeconds
            val availStartDate = (if (!avail.availProgramDateTime.isNullOrBlank()) {
                isoDateTimeStringToEpochSeconds(avail.availProgramDateTime)
            } else if (adAvailStartTimeInEpochSeconds != null && availStart != null) {
                adAvailStartTimeInEpochSeconds + availStart
            } else {
                null
            }) ?: 0.0
            if (processNonLinearAdsList(null, avail, availId, availStart, availStartDate, avail.adBreakTrackingEvents)) {
                nonLinearTimelineChanged = true
            }
        }
        // Clearing the range makes the next processed playhead update look up the anchor again.
        // Without this, a stale anchor could stay current until the playhead left its old range.
        if (timelineChanged) {
            // Re-sort the ad array.
            if (allAds.size > 1) {
                allAds.sortBy { it.start }
            }
            // Reset cached range.
            checkedTimeRangeBegin = null
            checkedTimeRangeEnd = null
            checkedTimeRangeAnchorAd = null
        }
        if (nonLinearTimelineChanged) {
            // Re-sort the nonlinear ad array.
            if (nonLinearAdsOnTimeline.size > 1) {
                nonLinearAdsOnTimeline.sortBy { it.start }
            }
            // Reset cached range.
            nlCheckedTimeRangeBegin = null
            nlCheckedTimeRangeEnd = null
            nlCheckedTimeRangeAnchorAd = null
        }
        // Stored even when null or blank. Only the non-blank case is sent with the next paginated
        // request.
        lastTrackingRequestNextToken = response?.nextToken
        if (!lastTrackingRequestNextToken.isNullOrBlank()) {
            logger.d("${tag}nextToken \"$lastTrackingRequestNextToken\"")
        }
    }

    /**
     * Returns the anchor entry with the range over which it holds: from the anchor's start to the
     * next entry's start, or to Double.MAX_VALUE after the last entry. The same lookup serves
     * linear and nonlinear lists, comparing against program date time when useProgramDateTime is
     * set.
     */
    private fun <T> reevaluateAnchorAd(adType: String, adsList: ArrayList<T>, pos: Double, useProgramDateTime: Boolean,
                                             startComparator: (Double, T) -> Double, startDateComparator: (Double, T) -> Double,
                                             startTimeGetter: (T) -> Double?): Triple<T?, Double?, Double?> {
        // Evaluate new "checked time range".
        val newCheckedAdAnchorIndex = binarySearchExactOrRightBelow(pos, adsList, if (useProgramDateTime) startDateComparator else startComparator)
        var newCheckedTimeAnchorAd: T?
        val newCheckedTimeRangeBegin: Double?
        val newCheckedTimeRangeEnd: Double?
        if (newCheckedAdAnchorIndex >= 0) {
            // Example: with starts 10 and 40, a position the helper resolves to index 0 gives the
            // anchor at 10 and the range 10 to 40.
            newCheckedTimeAnchorAd = adsList[newCheckedAdAnchorIndex]
            newCheckedTimeRangeBegin = startTimeGetter(newCheckedTimeAnchorAd)
            newCheckedTimeRangeEnd = if (newCheckedAdAnchorIndex + 1 < adsList.size) {
                startTimeGetter(adsList[newCheckedAdAnchorIndex + 1])
            } else {
                Double.MAX_VALUE
            }
        } else {
            // With no anchor, the range reaches up to the first entry's start, so the next lookup
            // happens once playback reaches that ad.
            newCheckedTimeAnchorAd = null
            newCheckedTimeRangeBegin = Double.MIN_VALUE
            newCheckedTimeRangeEnd = if (adsList.isNotEmpty()) {
                startTimeGetter(adsList[0])
            } else {
                Double.MAX_VALUE
            }
        }
        logger.d("${tag}Update time range ($newCheckedTimeRangeBegin - $newCheckedTimeRangeEnd), $adType ad index $newCheckedAdAnchorIndex\n=> $newCheckedTimeAnchorAd")
        return Triple(newCheckedTimeAnchorAd, newCheckedTimeRangeBegin, newCheckedTimeRangeEnd)
    }

    /**
     * Only advances that are positive and under 2.5 seconds from the previous update are
     * processed. Seeks, repeats and the first call just record the position, so the next small
     * step becomes the first one evaluated there.
     */
    private fun onPlayheadUpdateImp(playhead: Double, programDateTime: Double?) {
        // Example: after 100.0, an update at 101.0 is processed, while 104.0, 100.0 or 99.0 are
        // only recorded.
        if (lastPlayheadPos?.let { lastPlayheadPos -> playhead > lastPlayheadPos && playhead < lastPlayheadPos + 2.5 } == true
        ) {
            // With an interval of 10 and the last request at 100.0, the next request starts once
            // the playhead reaches 110.0. No new request starts while one is in flight.
            if (trackingRequestInterval >= 0.0 && trackingRequest == null) {
                val lastPos = lastTrackingRequestPos
                if (lastPos != null) {
                    if (abs(playhead - lastPos) >= trackingRequestInterval) {
                        requestAdTrackingInfoImp(playhead, programDateTime)
                        lastTrackingRequestPos = playhead
                    }
                } else {
                    requestAdTrackingInfoImp(playhead, programDateTime)
                    lastTrackingRequestPos = playhead
                }
            }
            // Program date time is used only when the latest patched ad had a start date and the
            // value is non-null and non-zero. The time, comparators and start getters all switch
            // together so they measure the same clock.
            val realProgramDateTime = if (adHasStartDate) programDateTime else null
            val usePdt = realProgramDateTime != null && realProgramDateTime != 0.0
            val theTime = if (usePdt) realProgramDateTime!! else playhead
            val startGetter: (AdData) -> Double? = if (usePdt) {
                { ad: AdData -> ad.startDate }
            } else {
                { ad: AdData -> ad.start }
            }
            val nonLinearStartGetter: (NonLinearAdsData) -> Double? = if (usePdt) {
                { ad: NonLinearAdsData -> ad.startDate }
            } else {
                { ad: NonLinearAdsData -> ad.start }
            }
            // Example for the continuous range below: with 50 to 60 already covered, a time of 61
            // extends the end to 61, while 64 (beyond 62.5) or 40 restarts the range at that time.
            logger.v("${tag}onPlayheadUpdate($playhead, $programDateTime), adHasStartDate => $adHasStartDate, pdt => $realProgramDateTime")
            // Update potentially "continuous" playback range.
            if (theTime < continuousPbRangeBegin) {
                // Playhead has moved back before the continuous playback range, reset
                // continuous playback range.
                continuousPbRangeBegin = theTime
                continuousPbRangeEnd = theTime
            }
            else if (theTime > continuousPbRangeEnd + 2.5) {
                // Playhead has moved ahead more than 2.5 seconds past the end of the range, reset
                // continuous playback range.
                continuousPbRangeBegin = theTime
                continuousPbRangeEnd = theTime
            }
            else if (theTime > continuousPbRangeEnd) {
                // Playhead has moved ahead "continuously", expand playback range.
                continuousPbRangeEnd = theTime
            }
            // Check "checked time range" for ad changes.
            if (checkedTimeRangeBegin == null || theTime < checkedTimeRangeBegin!! || theTime >= checkedTimeRangeEnd!!) {
                // A lookup runs only when the time leaves the cached [begin, end) range or the
                // cache was cleared by a response.
                val info = reevaluateAnchorAd("linear", allAds, theTime, usePdt, adStartComparator, adStartDateComparator, startGetter)
                checkedTimeRangeAnchorAd = info.first
                checkedTimeRangeBegin = info.second
                checkedTimeRangeEnd = info.third
            }
            // Determine current ad from "anchor" ad and checked time range only if
            // playhead is inside the anchor ad's duration.
            val oldAd = currentAd
            // Measured from the range begin, which is the anchor's start whenever an anchor
            // exists.
            val adRelativeTime = theTime - checkedTimeRangeBegin!!
            // Example: with an anchor at 10, duration 15 and the next ad at 40, time 20 gives this
            // ad at relative time 10. Time 30 gives no ad, and no new lookup happens until 40.
            currentAd = if (checkedTimeRangeAnchorAd != null && theTime < checkedTimeRangeBegin!! + checkedTimeRangeAnchorAd!!.duration) checkedTimeRangeAnchorAd else null
            // Ads are compared by ID, so an ad rebuilt from a new response with the same ID
            // continues without new load or start events.
            if (currentAd?.adId == oldAd?.adId) {
                if (currentAd != null) {
                    // Playhead is still on same ad.
                    logger.d("${tag}Ad progresses, time => $adRelativeTime")
                    val progressAd = currentAd!!
                    notifyToAdObservers { it.onAdProgress(progressAd, adRelativeTime, playhead) }
                    // True when continuous playback began no later than the ad start plus the
                    // tracked progress. After a seek into the middle of an ad, the restarted range
                    // begins past that point, so no quartiles are reported for that play.
                    val isInsideContinuousRange = continuousPbRangeBegin <= checkedTimeRangeBegin!! + currAdContPbRangeEnd
                    if (isInsideContinuousRange) {
                        // We can track quartile time range if a: The old quartile time range
                        // hasn't reached the end of the ad yet AND b: The playback range is not
                        // discontinuous and has reached at least the start of the quartile time
                        // range.
                        val newQuartileRangeEnd = continuousPbRangeEnd - checkedTimeRangeBegin!!
                        val oldQuartileRangeEnd = currAdContPbRangeEnd
                        if (newQuartileRangeEnd > oldQuartileRangeEnd) {
                            // Report each quartile from the old position to now.
                            currAdContPbRangeEnd = newQuartileRangeEnd
                            // Each quartile offset crossed since the last update fires once.
                            // Example: with offsets 5, 10 and 15 and progress moving from 4 to 11,
                            // the first two quartile events fire in this update.
                            for (quartileIndex in 0..2) {
                                // A missing offset counts as 0.0. Since tracked progress is never
                                // below 0.0, that quartile never fires.
                                val oldQuartileOffset = currentAd!!.quartileEventOffsets?.get(quartileIndex) ?: 0.0
                                if (oldQuartileRangeEnd < oldQuartileOffset && currAdContPbRangeEnd >= oldQuartileOffset) {
                                    notifyAdTrackingEvent(adTrackingQuartileEvents[quartileIndex])
                                }
                            }
                        }
                    }
                }
            } else {
                if (oldAd != null) {
                    // Complete fires only when a positive complete offset exists and tracked
                    // progress came within 2.5 seconds of it. Example: offset 30 and progress 28
                    // fires, while a skip away at progress 12 does not.
                    val completeOffset = oldAd.quartileEventOffsets?.get(3) ?: 0.0
                    if (completeOffset > 0.0 && currAdContPbRangeEnd + 2.5 > completeOffset) {
                        notifyAdTrackingEvent(AdTrackingEvent.COMPLETE, oldAd)
                    }
                    logger.d("${tag}Ad ends, ad-id ${oldAd.adId}")
                    notifyToAdObservers { it.onAdEnd(oldAd) }
                }
                // We were on no ad or a different ad before.
                currAdContPbRangeEnd = 0.0
                // The load, start and impression events fire in this order for every entry into an
                // ad, including re-entry after a seek back, and each entry raises playCount.
                if (currentAd != null) {
                    currentAd!!.playCount += 1
                    if (usePdt) {
                        // The offsets are computed only for the log line.
                        val pdtOffset = realProgramDateTime!! - playhead
                        val adPdtOffset = currentAd!!.startDate - currentAd!!.start
                        logger.d("${tag}PDT offset => player $pdtOffset, ad $adPdtOffset")
                    }
                    logger.d("${tag}Ad loads, ad-id ${currentAd!!.adId}")
                    val loadedAd = currentAd!!
                    notifyToAdObservers { it.onAdLoad(loadedAd) }
                    notifyAdTrackingEvent(AdTrackingEvent.LOADED)
                    logger.d("${tag}Ad starts, time => $adRelativeTime, ad-id ${currentAd!!.adId}")
                    notifyToAdObservers { it.onAdStart(loadedAd, adRelativeTime, playhead) }
                    notifyAdTrackingEvent(AdTrackingEvent.START)
                    notifyAdTrackingEvent(AdTrackingEvent.IMPRESSION)
                }
            }
            // We currently have no ad if there is no ad anchor ad or ad time range is "undefined" OR if playhead is beyond ad anchor range.
            if (currentAd == null) {
                // With no anchor ahead, the end is Double.MAX_VALUE and no event fires. Example:
                // an end of 40 at time 36 gives 4, which is within the default of 5, so the event
                // carries 4.
                val nextAdRelativeTime = checkedTimeRangeEnd!! - theTime
                if (nextAdRelativeTime <= incomingAdCountdownInterval) {
                    sessionUiEventManager.dispatchEvent(SessionUiEvent.AD_INCOMING,
                        SessionUiEventData(null, null, null, null, null, nextAdRelativeTime))
                }
            }
            // Get current nonlinear ad.
            if (nlCheckedTimeRangeBegin == null || theTime < nlCheckedTimeRangeBegin!! || theTime >= nlCheckedTimeRangeEnd!!) {
                // Nonlinear ads use their own cache and identity checks, and report only start and
                // end, with no quartiles.
                val info = reevaluateAnchorAd("nonlinear", nonLinearAdsOnTimeline, theTime, usePdt, nonlinearAdsStartComparator, nonlinearAdsStartDateComparator, nonLinearStartGetter)
                nlCheckedTimeRangeAnchorAd = info.first
                nlCheckedTimeRangeBegin = info.second
                nlCheckedTimeRangeEnd = info.third
            }
            val oldNonLinearAd = nlCurrentAd
            val nlAdRelativeTime = theTime - nlCheckedTimeRangeBegin!!
            nlCurrentAd = if (nlCheckedTimeRangeAnchorAd != null && theTime < nlCheckedTimeRangeBegin!! + nlCheckedTimeRangeAnchorAd!!.duration) nlCheckedTimeRangeAnchorAd else null
            // Compared by object identity rather than by ID.
            if (nlCurrentAd !== oldNonLinearAd) {
                if (oldNonLinearAd != null) {
                    logger.d("${tag}Nonlinear Ad ends")
                    notifyToAdObservers { it.onNonLinearAdsEnd(oldNonLinearAd) }
                }
                if (nlCurrentAd != null) {
                    if (usePdt) {
                        val pdtOffset = realProgramDateTime!! - playhead
                        val adPdtOffset = nlCurrentAd!!.startDate - nlCurrentAd!!.start
                        logger.d("${tag}PDT offset => player $pdtOffset, nonlinear ad $adPdtOffset")
                    }
                    logger.d("${tag}Nonlinear ad starts, time => $nlAdRelativeTime")
                    val startedNonLinearAd = nlCurrentAd!!
                    notifyToAdObservers { it.onNonLinearAdsStart(startedNonLinearAd, nlAdRelativeTime, playhead) }
                }
            }
        }
        // Recorded on every call, including ones the gate skipped, so the gate always compares
        // with the latest value.
        lastPlayheadPos = playhead
        lastProgramDateTimePos = programDateTime
    }

    /**
     * Starts a request at once, whether or not periodic updates are on.
     */
    suspend fun requestAdTrackingInfo(playhead: Double, programDateTime: Double? = null) {
        mutex.withLock {
            requestAdTrackingInfoImp(playhead, programDateTime)
        }
    }

    /**
     * A null argument starts a request and makes the periodic count continue from the last
     * playhead. Otherwise the data is applied as if it were a response, and any in-flight request
     * is cancelled so it cannot overwrite the data with older results.
     */
    suspend fun updateAdTrackingInfo(data: AdTrackingResponse?) {
        mutex.withLock {
            if (data == null) {
                // Falls back to 0.0 before any playhead update has been seen.
                requestAdTrackingInfoImp(lastPlayheadPos ?: 0.0, lastProgramDateTimePos)
                lastTrackingRequestPos = lastPlayheadPos
            } else {
                trackingRequest?.cancel()
                processAdTrackingResponse(data)
                notifyToAdObservers { it.onTrackingInfoResponse(false) }
                trackingRequest = null
            }
        }
    }

    /**
     * Applies the same interval rules as the constructor, null or zero giving 10.0. Clearing
     * lastTrackingRequestPos makes the next processed playhead update request at once.
     */
    suspend fun startUpdatingAdTrackingInfo(requestInterval: Double?) {
        mutex.withLock {
            if (!trackingUrl.isNullOrBlank()) {
                trackingRequestInterval = requestInterval ?: 0.0
                // Re-set to default value.
                if (!(abs(trackingRequestInterval) <= Double.MAX_VALUE) || 
                    trackingRequestInterval == 0.0) {
                    trackingRequestInterval = 10.0
                }
                // Without a URL the interval is left unchanged.
                lastTrackingRequestPos = null
            } else {
                logger.w("${tag}Missing 'trackingUrl'")
            }
        }
    }

    /**
     * Stops periodic requests only. A request already in flight still finishes and is applied.
     */
    suspend fun stopUpdatingAdTrackingInfo() {
        mutex.withLock {
            trackingRequestInterval = -1.0
        }
    }

    /**
     * Callers hold the mutex, so the launched coroutine takes it again only after they release it.
     * The query is built from state at that later moment.
     */
    private fun requestAdTrackingInfoImp(playhead: Double, programDateTime: Double?) {
        trackingUrl?.let { url ->
            if (url.isNotBlank()) {
                // Only the newest request stays active. Cancelling the previous job keeps an older
                // response from being applied after a newer request was started.
                trackingRequest?.cancel()
                trackingRequest = threading.coroutineScope.launch {
                    val queryParams = HashMap<String, Any>()
                    mutex.withLock {
                        if (playheadAwareTracking) {
                            var transformedPlayheadTime = playhead
                            if (programDateTime != null) {
                                val adPdtOffset = lastAvailStartDateOffset
                                if (adPdtOffset != null) {
                                    if (abs(programDateTime) <= Double.MAX_VALUE &&
                                        abs(adPdtOffset) <= Double.MAX_VALUE) {
                                        // Example: a program date time of 5130.0 with a stored
                                        // offset of 5000.0 gives 130.0. Non-finite inputs keep the
                                        // raw playhead.
                                        transformedPlayheadTime = programDateTime - adPdtOffset
                                    }
                                }
                            }
                            // Sent as whole seconds: 130.4 becomes 130 and 130.5 becomes 131.
                            queryParams["aws.playheadPositionInSeconds"] = round(transformedPlayheadTime).toInt()
                        }
                        if (paginatedTracking) {
                            if (!lastTrackingRequestNextToken.isNullOrBlank()) {
                                queryParams["aws.nextToken"] = lastTrackingRequestNextToken!!
                            }
                        }
                    }

                    val atuc = AdTrackingUseCase(network)
                    // The network call runs without the mutex, so playhead updates go on while
                    // waiting.
                    val result = atuc.invoke(url, queryParams)

                    // Both outcomes tell observers the request finished, with true marking a
                    // failure. A failure leaves the nextToken and the ad timeline unchanged.
                    mutex.withLock {
                        if (result.isSuccess) {
                            processAdTrackingResponse(result.data)
                            notifyToAdObservers { it.onTrackingInfoResponse(false) }
                        } else {
                            logger.w("${tag}Request failed, status ${result.status}")
                            notifyToAdObservers { it.onTrackingInfoResponse(true) }
                        }
                        // Clearing the job lets the next periodic request start.
                        trackingRequest = null
                    }

                }
            }
        }
    }

    /**
     * Serialises playhead processing with response handling, so a response cannot change the
     * timeline in the middle of an update.
     */
    suspend fun onPlayheadUpdate(playhead: Double, programDateTime: Double?) {
        mutex.withLock {
            onPlayheadUpdateImp(playhead, programDateTime)
        }
    }

    suspend fun onPlaybackRateUpdate(rate: Double) {
    }

    /**
     * PAL start and end signals are sent whether or not an ad is playing. The other playback
     * events become tracking events only while a linear ad is current.
     */
    suspend fun onPlaybackEvent(playbackEvent: PlaybackEvent) {
        mutex.withLock {
            when (playbackEvent) {
                PlaybackEvent.START -> {
                    palNonceManager?.sendPlaybackStart()
                }
                PlaybackEvent.END -> {
                    palNonceManager?.sendPlaybackEnd()
                }
                else -> Unit
            }
            if (currentAd != null) {
                when (playbackEvent) {
                    PlaybackEvent.PAUSE -> notifyAdTrackingEvent(AdTrackingEvent.PAUSE)
                    PlaybackEvent.RESUME -> notifyAdTrackingEvent(AdTrackingEvent.RESUME)
                    PlaybackEvent.MUTE -> notifyAdTrackingEvent(AdTrackingEvent.MUTE)
                    PlaybackEvent.UNMUTE -> notifyAdTrackingEvent(AdTrackingEvent.UNMUTE)
                    PlaybackEvent.FULLSCREEN -> notifyAdTrackingEvent(AdTrackingEvent.FULLSCREEN)
                    PlaybackEvent.EXIT_FULLSCREEN -> notifyAdTrackingEvent(AdTrackingEvent.EXIT_FULLSCREEN)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Reaches observers as onAdClick only. No tracking event is sent.
     */
    suspend fun onVideoClick() {
        mutex.withLock {
            if (currentAd != null) {
                val clickedAd = currentAd!!
                notifyToAdObservers { it.onAdClick(clickedAd) }
            }
        }
    }

    /**
     * The PAL click signal is sent only while an ad is current, the same condition as the
     * clickthrough tracking event.
     */
    suspend fun onAdClickthrough() {
        mutex.withLock {
            if (currentAd != null) {
                palNonceManager?.sendAdClick()
                notifyAdTrackingEvent(AdTrackingEvent.CLICK_THROUGH)
            }
        }
    }

    suspend fun onAdSkip() {
        mutex.withLock {
            if (currentAd != null) {
                notifyAdTrackingEvent(AdTrackingEvent.SKIP)
            }
        }
    }

    /**
     * Listeners are handled by the session UI event manager, which also receives the AD_INCOMING
     * events from onPlayheadUpdateImp.
     */
    fun addUiEventListener(event: SessionUiEvent, listener: (SessionUiEvent, SessionUiEventData) -> Unit) {
        sessionUiEventManager.addEventListener(event, listener)
    }

    fun removeUiEventListener(event: SessionUiEvent, listener: (SessionUiEvent, SessionUiEventData) -> Unit) {
        sessionUiEventManager.removeEventListener(event, listener)
    }

    /**
     * Adding the same observer twice has no effect. The change takes effect once the coroutine
     * runs on Main.
     */
    fun addAdObserver(adObserver: AdObserver) {
        threading.coroutineScope.launch(Dispatchers.Main) {
            val index = allAdObservers.indexOf(adObserver)
            if (index < 0) {
                allAdObservers.add(adObserver)
            }
        }
    }

    /**
     * Removing an observer that is not registered has no effect.
     */
    fun removeAdObserver(adObserver: AdObserver) {
        threading.coroutineScope.launch(Dispatchers.Main) {
            val index = allAdObservers.indexOf(adObserver)
            if (index >= 0) {
                allAdObservers.removeAt(index)
            }
        }
    }

    /**
     * Returns a new list taken under the mutex, so later timeline changes do not change it. The
     * AdData objects inside are the same ones the tracker keeps.
     */
    suspend fun getAllAds(): List<AdData> {
        mutex.withLock {
            return ArrayList(allAds)
        }
    }

    /**
     * true also returns nonlinear entries kept off the timeline because another entry already held
     * their start time.
     */
    suspend fun getAllNonLinearAds(includeOffTimelineAds: Boolean): List<NonLinearAdsData> {
        mutex.withLock {
            if (includeOffTimelineAds) {
                return ArrayList(allNonLinearAds.values)
            }
            return ArrayList(nonLinearAdsOnTimeline)
        }
    }

} // class SessionTracker
