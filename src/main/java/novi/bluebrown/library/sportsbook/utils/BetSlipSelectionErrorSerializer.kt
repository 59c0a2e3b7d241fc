/*
 * Decodes a JSON object into one of the BetSlipSelectionError subtypes by reading its "$type"
 * string and passing the whole object to that subtype's serializer. The tag alone picks the class
 * before any other field is read, so the remaining fields must fit the chosen subtype.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderItemsCount
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderMarketsNotSupported
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderNotSupported
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderPriceNotAvailable
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderRedundantBetInstances
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipSelectionError
import novi.bluebrown.library.sportsbook.internal.models.events.NotReady
import novi.bluebrown.library.sportsbook.internal.models.events.OfferSuspended
import novi.bluebrown.library.sportsbook.internal.models.events.OfferWithdrawn
import novi.bluebrown.library.sportsbook.internal.models.events.PriceChanged

internal object BetSlipSelectionErrorSerializer : JsonContentPolymorphicSerializer<BetSlipSelectionError>(BetSlipSelectionError::class) {
    /**
     * The match is exact and case-sensitive. For example, {"$type":"PriceChanged", ...} selects
     * PriceChanged, but "pricechanged", a missing "$type", or a JSON null (whose content reads
     * "null") reaches the else branch. A non-object element, or a "$type" holding an object or
     * array, throws from jsonObject or jsonPrimitive before any branch is tried. The thrown
     * message names this serializer object, not the unmatched tag. A new error subtype also needs
     * its own branch here.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<BetSlipSelectionError> = when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
       "BetBuilderItemsCount" -> BetBuilderItemsCount.serializer()
        "BetBuilderPriceNotAvailable" -> BetBuilderPriceNotAvailable.serializer()
        "PriceChanged" -> PriceChanged.serializer()
        "OfferWithdrawn" -> OfferWithdrawn.serializer()
        "BetBuilderNotSupported" -> BetBuilderNotSupported.serializer()
        "BetBuilderRedundantBetInstances" -> BetBuilderRedundantBetInstances.serializer()
        "NotReady" -> NotReady.serializer()
        "BetBuilderMarketsNotSupported" -> BetBuilderMarketsNotSupported.serializer()
        "OfferSuspended" -> OfferSuspended.serializer()
        else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
    }
}
