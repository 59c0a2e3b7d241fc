/*
 * Decodes the competitors caption object of an event into a player match, team match or empty
 * caption class, according to its "$type" string. The chosen class's serializer reads the full
 * object, with the tag still present.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitorsCaptionEmpty
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitorsCaptionPlayerMatch
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitorsCaptionTeamMatch
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitorsCaptions

internal object CompetitorsCaptionSerializer : JsonContentPolymorphicSerializer<CompetitorsCaptions>(CompetitorsCaptions::class) {
    /**
     * An object with no competitors still needs the explicit tag "EmptyCaptions" to decode as
     * CompetitorsCaptionEmpty. A missing "$type" does not default to the empty caption; it throws
     * like any unknown tag.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<CompetitorsCaptions> = when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
        "PlayerMatch" -> CompetitorsCaptionPlayerMatch.serializer()
        "TeamMatch" -> CompetitorsCaptionTeamMatch.serializer()
        "EmptyCaptions" -> CompetitorsCaptionEmpty.serializer()
        else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
    }
}
