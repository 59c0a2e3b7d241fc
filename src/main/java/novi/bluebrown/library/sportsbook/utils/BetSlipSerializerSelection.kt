/*
 * Decodes a bet slip selection object into either a single selection or a bet builder selection,
 * using the "$type" tag to pick the class.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipSelectionBetBuilder
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipSelectionSingle
import novi.bluebrown.library.sportsbook.internal.models.events.Selection

internal object BetSlipSerializerSelection : JsonContentPolymorphicSerializer<Selection>(Selection::class) {
    /**
     * Tags must include the "Selection." prefix. For example, "Selection.BetBuilder" maps to
     * BetSlipSelectionBetBuilder, while "BetBuilder" alone throws. A "$type" that is an array or
     * object fails inside jsonPrimitive instead.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<Selection> = when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
        "Selection.Single" -> BetSlipSelectionSingle.serializer()
        "Selection.BetBuilder" -> BetSlipSelectionBetBuilder.serializer()
        else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
    }
}
