package com.amazon.mediatailorsdk

import kotlinx.serialization.json.JsonElement

/**
 * Features asked for in the session-init request: overlay avails, ad signaling, the reporting
 * mode ([SessionReportingMode.modeString]) and extra root parameters.
 */
class SessionFeatures(
    val overlayAvails: Boolean? = null,
    val adSignaling: Boolean? = null,
    val reportingMode: String? = null,
    val extra: Map<String, JsonElement>? = null
)

/**
 * Who sends the noninteractive beacons: the player (CLIENT) or the server (SERVER).
 */
enum class SessionReportingMode(val modeString: String) {
    CLIENT("client"),
    SERVER("server")
}

/**
 * How tracking requests ask for more: by the previous response's next token, or by the playhead.
 */
enum class AdTrackingUpdateMode {
    PAGINATION,
    PLAYHEAD
}

enum class SessionErrorCode(val value: Int) {
    INVALID_INIT_RESPONSE(1),
    FAILED_INIT_RESPONSE(2)
}

/**
 * Why a session could not be created: a [SessionErrorCode] value and a message.
 */
class SessionError(val code: Int?, val message: String?)
