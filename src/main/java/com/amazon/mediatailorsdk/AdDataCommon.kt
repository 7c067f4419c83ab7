package com.amazon.mediatailorsdk

open class AdDataCommon(
    /**  Start of the ad.
     */
    val start: Double,
    startDate: Double,
    /**  Duration of the ad.
     */
    val duration: Double) {

    /** Start date of the ad.
     */
    var startDate: Double = startDate
        /**
         * Unlike start and duration, startDate can be reassigned, but only inside this module.
         */
        internal set
}
