/*
 * Resolves a bet slip combination object to its single, system or accumulator class by looking at
 * the "$type" tag. Decoding then continues with that class's serializer on the same object.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipCombinationAccumulator
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipCombinationSingle
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipCombinationSystem
import novi.bluebrown.library.sportsbook.internal.models.events.Combination

internal object BetSlipSerializerCombination : JsonContentPolymorphicSerializer<Combination>(Combination::class) {
    /**
     * The tags carry a "Combination." prefix, so "Combination.System" matches but a bare "System"
     * does not and ends in the exception. The comparison uses the primitive's content, so a
     * numeric or boolean tag is compared as its text form.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<Combination> = when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
        "Combination.Single" -> BetSlipCombinationSingle.serializer()
        "Combination.System" -> BetSlipCombinationSystem.serializer()
        "Combination.Accumulator" -> BetSlipCombinationAccumulator.serializer()
        else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
    }
}
