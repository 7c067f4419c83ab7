/*
 * Process-wide holder of one nullable engagement duration, stored in a StateFlow; null means none
 * has been set.
 */
package io.pritenix.sdk.utils

import kotlinx.coroutines.flow.MutableStateFlow

object DurationsManager {
    private val _engagementDuration = MutableStateFlow<Long?>(null)

    var engagementDuration: Long?
        get() = _engagementDuration.value
        set(value) { _engagementDuration.value = value }
}
