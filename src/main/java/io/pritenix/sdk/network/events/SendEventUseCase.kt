package io.pritenix.sdk.network.events

import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.events.model.EventDto
import io.pritenix.sdk.network.events.model.EventResponse

interface SendEventUseCase {
    suspend operator fun invoke(list: List<EventDto>?): Resource<EventResponse>
}
