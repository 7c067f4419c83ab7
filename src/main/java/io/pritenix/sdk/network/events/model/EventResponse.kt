package io.pritenix.sdk.network.events.model

import kotlinx.serialization.Serializable

/** The ingest endpoint's answer; its fields are not read. */
@Serializable
class EventResponse
