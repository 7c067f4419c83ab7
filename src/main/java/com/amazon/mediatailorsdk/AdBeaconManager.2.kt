package com.amazon.mediatailorsdk

/**
 * Factory that passes both arguments unchanged to the AdBeaconManager constructor.
 */
internal fun createAdBeaconManager(
    disableNoninteractiveBeacons: Boolean,
    onAdBeaconResponseCallback: (AdData, AdData.TrackingEvent, String?, Int?) -> Unit
    ): AdBeaconManager = AdBeaconManager(disableNoninteractiveBeacons, onAdBeaconResponseCallback)
