/*
 * Serializable holder for nullable manifest and tracking URL strings.
 */
package com.amazon.mediatailorsdk.network.session.model

import kotlinx.serialization.Serializable

@Serializable
class SessionInitResponse {
    var manifestUrl: String? = null
    var trackingUrl: String? = null
}
