/*
 * Chooses which BetSlipCombinationError subtype decodes a JSON object, keyed on the object's
 * "$type" string. As a JsonContentPolymorphicSerializer, it gets the parsed element first and
 * returns a concrete serializer from selectDeserializer. That serializer then decodes the same
 * element. Tags match exactly and case-sensitively, one tag per subtype, ten in all.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.AboveMaxPayout
import novi.bluebrown.library.sportsbook.internal.models.events.BelowMinAmount
import novi.bluebrown.library.sportsbook.internal.models.events.BelowMinCost
import novi.bluebrown.library.sportsbook.internal.models.events.BelowMinPrice
import novi.bluebrown.library.sportsbook.internal.models.events.BetInstanceLimitViolation
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipCombinationError
import novi.bluebrown.library.sportsbook.internal.models.events.FailedSelections
import novi.bluebrown.library.sportsbook.internal.models.events.InactiveSelections
import novi.bluebrown.library.sportsbook.internal.models.events.InvalidAmount
import novi.bluebrown.library.sportsbook.internal.models.events.NotCombinedSelections
import novi.bluebrown.library.sportsbook.internal.models.events.RestrictedSingle

object BetSlipCominationErrorSerializer :
    JsonContentPolymorphicSerializer<BetSlipCombinationError>(
        BetSlipCombinationError::class
    ) {
    /**
     * Reads only "$type"; decoding the fields is left to the serializer it returns.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BetSlipCombinationError> {
        // The backslash keeps $type literal instead of starting a string template. jsonObject
        // throws if the element is not an object, and jsonPrimitive throws if "$type" is an object
        // or array. A missing key gives null, which reaches the else branch.
        return when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
            "RestrictedSingle" -> RestrictedSingle.serializer()
            "NotCombinedSelections" -> NotCombinedSelections.serializer()
            "InvalidAmount" -> InvalidAmount.serializer()
            "BelowMinPrice" -> BelowMinPrice.serializer()
            "BetInstanceLimitViolation" -> BetInstanceLimitViolation.serializer()
            "BelowMinCost" -> BelowMinCost.serializer()
            "BelowMinAmount" -> BelowMinAmount.serializer()
            "FailedSelections" -> FailedSelections.serializer()
            "AboveMaxPayout" -> AboveMaxPayout.serializer()
            "InactiveSelections" -> InactiveSelections.serializer()
            else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
        }
    }
}
