package io.pritenix.sdk.openmeasurement

import android.view.View

/**
 * Represents a friendly obstruction that must be declared to OMSDK.
 *
 * @property view The view that obstructs the ad view
 * @property purpose The purpose of the view that obstructs the measured ad
 * view.
 * @property description An optional description that explains the type of
 * friendly obstruction that's registered to Omid. If not set, set to null.
 */
data class FriendlyObstruction(val view: View, val purpose: FriendlyObstructionPurpose,
                               val description: String? = null)
