package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build

internal object MockLocationCheck {
    /**
     * Whether the fix came from a mock provider (Location.isMock from API 31, isFromMockProvider before).
     */
    @Suppress("DEPRECATION")
    fun isMockLocation(location: Location): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
}
