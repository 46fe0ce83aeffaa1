package ru.rustore.sdk.pay.internal.network.publickey.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

/** Reads {"id", "value"} (maybe inside "body") from the public key answer. */
internal class PublicKeyDtoDeserializer {
    fun deserialize(result: NetworkRequestResult): PublicKeyDto {
        val json = JSONObject(result.responseBody)
        val body = json.optJSONObject("body") ?: json
        return PublicKeyDto(body.getString("id"), body.getString("value"))
    }
}
