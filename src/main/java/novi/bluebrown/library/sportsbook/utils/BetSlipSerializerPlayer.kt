/*
 * Decodes a bet slip player object as either the anonymous or the authenticated player class,
 * based on its "$type" string.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipPlayer
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipPlayerAnonymous
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipPlayerAuthenticated

internal object BetSlipSerializerPlayer : JsonContentPolymorphicSerializer<BetSlipPlayer>(BetSlipPlayer::class) {
    /**
     * Only the two exact tags "Anonymous" and "Authenticated" succeed. Any other value, or a
     * missing tag, throws, so a player object without "$type" cannot be decoded through this
     * serializer.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<BetSlipPlayer> = when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
        "Anonymous" -> BetSlipPlayerAnonymous.serializer()
        "Authenticated" -> BetSlipPlayerAuthenticated.serializer()
        else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
    }
}
