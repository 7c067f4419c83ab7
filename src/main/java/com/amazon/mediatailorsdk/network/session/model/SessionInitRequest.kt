package com.amazon.mediatailorsdk.network.session.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Body of the session-init POST: one JSON object holding the root parameters, with the player
 * parameters under "playerParams", e.g. {"reportingMode":"client","playerParams":{"givn":"..."}}.
 */
@Serializable(with = SessionInitRequest.Serializer::class)
class SessionInitRequest(
    val rootParams: HashMap<String, JsonElement>,
    val playerParams: HashMap<String, String>
) {
    internal object Serializer : KSerializer<SessionInitRequest> {
        override val descriptor: SerialDescriptor =
            SerialDescriptor("SessionInitRequest", JsonObject.serializer().descriptor)

        override fun serialize(encoder: Encoder, value: SessionInitRequest) {
            val players = JsonObject(value.playerParams.mapValues { JsonPrimitive(it.value) })
            encoder.encodeSerializableValue(JsonObject.serializer(), JsonObject(value.rootParams + ("playerParams" to players)))
        }

        override fun deserialize(decoder: Decoder): SessionInitRequest {
            val root = HashMap(decoder.decodeSerializableValue(JsonObject.serializer()))
            val players = root.remove("playerParams")?.jsonObject
                ?.mapValues { it.value.jsonPrimitive.contentOrNull ?: "" }.orEmpty()
            return SessionInitRequest(root, HashMap(players))
        }
    }
}
