/*
 * A catalogue of log tags, each pairing a format template with a DebugState. Debugger.printLog
 * formats the template with one value and puts the constant's name into the Android log tag
 * "[INSIDER][name]". Debugger.logObject forwards the JSON payload to the DebugListener only for
 * tags whose state is ENABLED. The ENABLED tags form one block at the head of the list, covering
 * event, attribute, opt-in, cart and product calls, and every constant from unsetCustomAttribute
 * on is DISABLED.
 */
package com.pelteno.insider;

public enum DebuggingTag {
    /**
     * Renaming any constant changes the tag text in the Android log and the tag handed to the
     * listener, since both come from name(). A bare "%s" template prints only the value, which for
     * most Debugger entry points is JSON text such as {"value":"x"}.
     */
    tagEvent("%s", DebugState.ENABLED),
    tagEventWithParameters("%s", DebugState.ENABLED),
    setCustomAttribute("Custom Attribute Detail: %s", DebugState.ENABLED),
    setUserAttribute("User Attribute Detail: %s", DebugState.ENABLED),
    setPushOptIn("%s", DebugState.ENABLED),
    setLocationOptIn("%s", DebugState.ENABLED),
    itemAddedToCart("%s", DebugState.ENABLED),
    itemPurchased("%s", DebugState.ENABLED),
    itemRemovedFromCart("%s", DebugState.ENABLED),
    /**
     * A template without a slot prints its fixed text, because String.format ignores extra
     * arguments. The value is dropped from the log, but it still reaches the listener because this
     * tag is ENABLED.
     */
    cartCleared("Cart cleared.", DebugState.ENABLED),
    visitCartPage("%s", DebugState.ENABLED),
    createNewProduct("%s", DebugState.ENABLED),
    visitProductDetailPage("%s", DebugState.ENABLED),
    /**
     * This is the first DISABLED constant. Debugger still prints such tags when debugging is on
     * but never forwards them to the DebugListener, so switching a state to ENABLED exposes that
     * tag's payload to the listener.
     */
    unsetCustomAttribute("%s", DebugState.DISABLED),
    setUserIdentifier("%s", DebugState.DISABLED),
    refreshIdentity("%s", DebugState.DISABLED),
    unsetUserIdentifier("%s", DebugState.DISABLED),
    /**
     * Both warnings carry fixed text, so the value a caller passes does not appear in the printed
     * line.
     */
    nativeLocationWarning("The location_enabled value was not changed because the fine location and always allow were not selected for native location permission", DebugState.DISABLED),
    pushOptinWarning("The push_enabled value was not changed because allow were not selected for native push permission", DebugState.DISABLED),
    /**
     * Many DISABLED tags simply echo the formatted value through a bare "%s", so their printed
     * line is the payload itself.
     */
    setGDPRConsent("%s", DebugState.DISABLED),
    setMobileAppAccess("%s", DebugState.DISABLED),
    checkMobileAppAccess("%s", DebugState.DISABLED),
    setInternalBrowserCloseButtonPosition("%s", DebugState.DISABLED),
    itemAddedToWishlist("%s", DebugState.DISABLED),
    itemRemovedFromWishlist("%s", DebugState.DISABLED),
    wishlistCleared("Wishlist cleared.", DebugState.DISABLED),
    visitWishlistPage("%s", DebugState.DISABLED),
    visitProductDetailPageDetail("%s", DebugState.DISABLED),
    /**
     * An empty template formats to an empty message for any value, so only the
     * "[INSIDER][visitHomepage]" tag marks the call in the log.
     */
    visitHomepage("", DebugState.DISABLED),
    visitListingPage("%s", DebugState.DISABLED),
    removeInapp("", DebugState.DISABLED),
    removeBlockedInapp("In-app messages disabled and In-app removed.", DebugState.DISABLED),
    disableBlockedInapp("In-app messages disabled for the current session.", DebugState.DISABLED),
    enableInAppMessages("Inapp messages enabled for the current session.", DebugState.DISABLED),
    registerInsiderCallback("", DebugState.DISABLED),
    insiderCallbackNotDefined("", DebugState.DISABLED),
    /**
     * A prefix before the slot wraps the value, so a payload {"value":"x"} prints as "Callback
     * Detail: {"value":"x"}".
     */
    insiderCallbackTriggered("Callback Detail: %s", DebugState.DISABLED),
    startTrackingGeofence("Geofence is enabled.", DebugState.DISABLED),
    deviceLocation("", DebugState.DISABLED),
    getSmartRecommendationWithProduct("Recommendation Detail: %s", DebugState.DISABLED),
    getSmartRecommendationWithProductID("Recommendation Detail: %s", DebugState.DISABLED),
    getSmartRecommendation("Recommendation Detail: %s", DebugState.DISABLED),
    getStringWithName("Content Optimizer Detail: %s", DebugState.DISABLED),
    terminatedConnection("Terminated test lab or wizard connection.", DebugState.DISABLED),
    getIntWithName("Content Optimizer Detail: %s", DebugState.DISABLED),
    getBoolWithName("Content Optimizer Detail: %s", DebugState.DISABLED),
    getStringWithNameWithoutCache("Content Optimizer Detail: %s", DebugState.DISABLED),
    getIntWithNameWithoutCache("Content Optimizer Detail: %s", DebugState.DISABLED),
    getBoolWithNameWithoutCache("Content Optimizer Detail: %s", DebugState.DISABLED),
    pushReceived("%s", DebugState.DISABLED),
    testInAppReceived("", DebugState.DISABLED),
    init("Initialization Detail: %s", DebugState.DISABLED),
    checkGDPRConsent("%s", DebugState.DISABLED),
    /**
     * In the reinit group, the formatted value fills the newPartnerName slot after a fixed
     * explanation of the outcome.
     */
    initInvalidPartnerName("partner name is not valid. partnerName: %s", DebugState.DISABLED),
    reinitCalled("Reinit called. newPartnerName: %s", DebugState.DISABLED),
    reinitSessionStopCompleted("Reinit session stop completed. newPartnerName: %s", DebugState.DISABLED),
    reinitFailedBecauseOfSDKFrozen("Reinit failed. Because of sdk frozen. newPartnerName: %s", DebugState.DISABLED),
    reinitFailedBecauseOfSamePartnerName("Reinit failed. Reinit with the same partner name. newPartnerName: %s", DebugState.DISABLED),
    reinitCompletedWhenGDPRFalse("Reinit completed. However, session data is not sent because GDPR is false. newPartnerName: %s", DebugState.DISABLED),
    reinitFailedBecauseFirstInitialization("Reinit failed. Make sure the Insider SDK is init. newPartnerName: %s", DebugState.DISABLED),
    initializeGeofence("Insider geofence initialized.", DebugState.DISABLED),
    geofenceRequest("%s", DebugState.DISABLED),
    buildGeofences("Location Detail: %s", DebugState.DISABLED),
    addGeofencesToClient("Geofencing request successfully added.", DebugState.DISABLED),
    invalidGeofenceReceived("Invalid geofence action received.", DebugState.DISABLED),
    sessionStartRequest("%s", DebugState.DISABLED),
    /**
     * The slot after "Invalid JSON:" receives the formatted value. For tags other than exception,
     * Debugger passes JSON text, so the slot holds that text.
     */
    sessionStartResponseError("Invalid JSON: %s", DebugState.DISABLED),
    sessionStartResponse("%s", DebugState.DISABLED),
    sessionStopRequest("%s", DebugState.DISABLED),
    flushingData("%s", DebugState.DISABLED),
    /**
     * For a DISABLED tag with fixed text, the value passed to Debugger appears nowhere:
     * String.format drops it and the listener is skipped.
     */
    flushingSuccessfully("Flushing data successfully sent.", DebugState.DISABLED),
    flushingFailed("Flushing data was not sent successfully and merged cloned data to current data.", DebugState.DISABLED),
    flushingFailedAndAddedToSharedPref("Flushing data was not sent successfully and added to queue.", DebugState.DISABLED),
    flushingTimerStarted("Flushing timer is started. Time Detail: %s", DebugState.DISABLED),
    flushingTimerStopped("Flushing timer is stopped.", DebugState.DISABLED),
    flushingRequestNotSent("Flush request was not sent because the stop data did not contain new data. Stop Data: %s", DebugState.DISABLED),
    flushingTimerStoppedDueToZeroInterval("Flushing timer is stopped due to zero interval.", DebugState.DISABLED),
    sessionPayloadServiceIsRunning("Session payload service is running.", DebugState.DISABLED),
    sessionPayloadServiceIsRunningButNotFoundStoredData("Session payload service is running but not found stored data.", DebugState.DISABLED),
    sessionPayloadServiceIsStopped("Session payload service is stopped.", DebugState.DISABLED),
    sessionDataStored("Session data stored.", DebugState.DISABLED),
    sessionDataCleared("Session data cleared.", DebugState.DISABLED),
    sessionPayloadServiceIsAlreadyRunning("Session payload service is already running.", DebugState.DISABLED),
    sessionPayloadServiceScheduled("Session payload service is scheduled.", DebugState.DISABLED),
    sessionPayloadServiceCanceled("Session payload service is canceled.", DebugState.DISABLED),
    requestEncrypted("%s", DebugState.DISABLED),
    sessionStopRequestEncrypted("%s", DebugState.DISABLED),
    flushingDataEncrypted("%s", DebugState.DISABLED),
    identityRequestEncrypted("%s", DebugState.DISABLED),
    messageCenterRequestEncrypted("%s", DebugState.DISABLED),
    logSystemRequestEncrypted("%s", DebugState.DISABLED),
    getSmartRecommendationRequestURL("%s", DebugState.DISABLED),
    getSmartRecommendationWithProductWarning("All the parameters should have value and product should be valid. Detail: %s", DebugState.DISABLED),
    getSmartRecommendationWithProductIDWarning("All the parameters should have value and product Ids should be valid. Detail: %s", DebugState.DISABLED),
    getSmartRecommendationWarning("All the parameters should have value. Detail: %s", DebugState.DISABLED),
    getMessageCenterData("%s", DebugState.DISABLED),
    getMessageCenterDataResponse("%s", DebugState.DISABLED),
    getPushToken("Token Detail: %s", DebugState.DISABLED),
    /**
     * Here the slot comes first, so the printed message starts with the value.
     */
    pushTokenRenewal("%s Push Token is changed.", DebugState.DISABLED),
    addAsNewContentVariable("Content Detail: %s", DebugState.DISABLED),
    addContentOptimizerLog("Value changed for variable %s", DebugState.DISABLED),
    /**
     * This tag has no slot. The next one puts the value first, so putLog with "x" prints
     * {"value":"x"} followed by the fixed text.
     */
    isNameValidEmpty("Your event or attribute name is empty.", DebugState.DISABLED),
    isNameValid("%s is not valid name for event or attribute.", DebugState.DISABLED),
    warningMessageForEventValue("%s value could not be associated with a suitable data type.", DebugState.DISABLED),
    getDeepLinkData("Detail: %s", DebugState.DISABLED),
    assurance("%s", DebugState.DISABLED),
    setAlarmForTTL("Icon will revert back after TTL expires: %d", DebugState.DISABLED),
    changeIcon("Icon changed from %s to %s", DebugState.DISABLED),
    cleanViewError("Activities are not matched, cleaning view will not be possible", DebugState.DISABLED),
    processTemplateStoreURL("%s", DebugState.DISABLED),
    /**
     * Used by Debugger.logException at Log.ERROR and by putLog, which prints the raw string for
     * this tag instead of a JSON wrapper. With a bare "%s", the message is exactly the text it was
     * given.
     */
    exception("%s", DebugState.DISABLED),
    noActiveServiceProvider("No Active Service Provider found", DebugState.DISABLED),
    login("Login successful", DebugState.DISABLED),
    logout("Logout successful", DebugState.DISABLED),
    removeInappSilently("Inapp has been removed silently", DebugState.DISABLED),
    setCustomRegularFont("%s", DebugState.DISABLED),
    setCustomBoldFont("%s", DebugState.DISABLED),
    setCustomItalicFont("%s", DebugState.DISABLED),
    enableIpCollection("%s", DebugState.DISABLED),
    enableLocationCollection("%s", DebugState.DISABLED),
    enableCarrierCollection("%s", DebugState.DISABLED),
    getCurrentProvider("Current provider is: %s", DebugState.DISABLED),
    setUserIdentifierSuccess("insiderID: %s", DebugState.DISABLED),
    openLogRequestReceived("%s", DebugState.DISABLED),
    insiderIdentifierRequestJSON("%s", DebugState.DISABLED),
    removeCachedInsiderID("Cached InsiderID has been removed.", DebugState.DISABLED),
    showNativeRating("Native rating has been called.", DebugState.DISABLED),
    showNativeRatingSuccess("Native rating has been succeed.", DebugState.DISABLED),
    showNativeRatingFlowSuccess("Native rating flow has been finished.", DebugState.DISABLED),
    showNativeRatingFail("Native rating has been failed.", DebugState.DISABLED),
    /**
     * In the amplification group only this tag has a slot; the rest print fixed text.
     */
    insiderAmplificationServiceStatus("Insider amplification service has been set to cache. Status is %s", DebugState.DISABLED),
    insiderAmplificationServiceStarting("Insider amplification service is starting...", DebugState.DISABLED),
    insiderAmplificationServiceStart("Insider amplification service has been started.", DebugState.DISABLED),
    insiderAmplificationServiceRunning("Insider amplification service is already running.", DebugState.DISABLED),
    insiderAmplificationServiceFrequencyDiff("Insider amplification service had been already running but frequency is broken. Job needs to be canceled and recreated.", DebugState.DISABLED),
    insiderAmplificationServiceFail("Insider amplification service has been failed. Job is not scheduled.", DebugState.DISABLED),
    insiderAmplificationServiceRunAndReschedule("Insider amplification job has been run and rescheduled.", DebugState.DISABLED),
    insiderAmplificationServiceCancel("Insider amplification service is has been cancelled.", DebugState.DISABLED),
    insiderAmplificationServiceRemoveJobID("Insider amplification job has been removed from cache.", DebugState.DISABLED),
    insiderAmplificationServiceSetJobID("Insider amplification job has been set to cache.", DebugState.DISABLED),
    signUpConfirmation("User sign up event sent", DebugState.DISABLED),
    insiderLogService("%s", DebugState.DISABLED),
    insiderLogServicePutLog("%s", DebugState.DISABLED),
    inappClickLog("%s", DebugState.DISABLED),
    geofencesRemoved("Removed geofence listener Provider: %s.", DebugState.DISABLED),
    invalidUserEmail("User email is invalid. Email: %s", DebugState.DISABLED),
    invalidUserPhoneNumber("User phone number is invalid. Phone Number: %s.", DebugState.DISABLED),
    universalLinkHasBeenSet("Universal link has been set. Universal Link: %s.", DebugState.DISABLED),
    customKeyValuePairHasBeenSetForPushIntent("Custom key-value pair has been set for push intent. key: %s value: %s.", DebugState.DISABLED),
    templateLog("%s", DebugState.DISABLED),
    retriedQueuedRequests("Retry Step: %d.", DebugState.DISABLED),
    finishedRetriedRequests("Flushing operation finished for Queued requests.", DebugState.DISABLED),
    requestAddedToQueue("Request is added to Queue. Request Type: %s.", DebugState.DISABLED),
    updatedInAppList("App template list updated. %s", DebugState.DISABLED),
    webViewSdk("WebView SDK: %s", DebugState.DISABLED),
    saveAndRetrieveGdprStatus("GDPR Status from Session Start: %s", DebugState.DISABLED),
    gdprBlockedSessionContinuation("Session could not be continued due to GDPR consent rejection or SDK being disabled. %s", DebugState.DISABLED),


    /**
     * The app-card tags put the value after "Request Detail:" or after a success phrase. Like all
     * tags past the ENABLED block, they are DISABLED.
     */
    appCardsGetCampaigns("Request Detail: %s", DebugState.DISABLED),
    appCardsMarkAsRead("Request Detail: %s", DebugState.DISABLED),
    appCardsGetCampaignsResponse("Response received successfully. Detail: %s", DebugState.DISABLED),
    appCardsMarkAsReadResponse("Mark as read successfully. Detail: %s", DebugState.DISABLED),
    appCardsMarkAsUnRead("Request Detail: %s", DebugState.DISABLED),
    appCardsMarkAsUnReadResponse("Mark as unread successfully. Detail: %s", DebugState.DISABLED),
    appCardsDelete("Request Detail: %s", DebugState.DISABLED),
    appCardsDeleteResponse("Delete successfully. Detail: %s", DebugState.DISABLED),
    appCardsLog("App Card log saved. Message ID: %s, Log Details: %s", DebugState.DISABLED),
    /**
     * The last constant ends with the semicolon that precedes the fields. New constants go before
     * it, and their state decides whether the listener sees them.
     */
    appCardsRunAction("App Card action running. Details -> %s", DebugState.DISABLED);

    /**
     * This is used as the format string in String.format, so a literal percent sign in a template
     * would have to be written as %%.
     */
    private final String message;
    /**
     * Read by Debugger.logObject to decide whether the payload goes to the DebugListener. Printing
     * does not depend on it.
     */
    private final DebugState state;

    /**
     * The Object argument is turned into text with String.valueOf, so getMessage gives a non-null
     * string for every constant. A null argument would become the text "null".
     */
    DebuggingTag(Object message, DebugState state) {
        this.message = String.valueOf(message);
        this.state = state;
    }

    /**
     * Package-private, like getState, so only code in this package reads the template.
     */
    String getMessage() {
        return message;
    }

    DebugState getState() {
        return state;
    }

    /**
     * Debugger checks only for ENABLED. DISABLED tags are still printed but never forwarded.
     */
    enum DebugState {
        ENABLED,
        DISABLED
    }
}
