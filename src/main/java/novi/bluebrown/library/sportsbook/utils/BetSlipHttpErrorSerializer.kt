/*
 * Chooses which BetSlipErrorMessage subtype decodes a JSON object from its "$type" string, the
 * same way the other selectors here do, over eleven tags. Ten tags carry a "Betslip." prefix and
 * must include it; only "AnonymousPlayer" has none. "Betslip.MaxSelections" maps to
 * MaxSelectionsBetSlip. A bare "MaxSelections" is not accepted here and throws, though
 * BetSlipErrorSerializer takes it.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.AnonymousPlayer
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderMarketNotSupported
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderMaxItems
import novi.bluebrown.library.sportsbook.internal.models.events.BetBuilderNotCombined
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipErrorMessage
import novi.bluebrown.library.sportsbook.internal.models.events.FreeBetNotAvailable
import novi.bluebrown.library.sportsbook.internal.models.events.IncompatibleHandlingOption
import novi.bluebrown.library.sportsbook.internal.models.events.IncompatibleStateError
import novi.bluebrown.library.sportsbook.internal.models.events.InvalidFreeBetCombination
import novi.bluebrown.library.sportsbook.internal.models.events.MaxBetBuilderSelections
import novi.bluebrown.library.sportsbook.internal.models.events.MaxSelectionsBetSlip
import novi.bluebrown.library.sportsbook.internal.models.events.NotFoundError

/**
 * A singleton object with no fields, so one instance serves every decode.
 */
object BetSlipHttpErrorSerializer :
    JsonContentPolymorphicSerializer<BetSlipErrorMessage>(BetSlipErrorMessage::class) {
    /**
     * Only picks a strategy; the returned serializer then decodes the same element.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BetSlipErrorMessage> {
        // For example, {"$type":"Betslip.NotFound"} selects NotFoundError.serializer(), while
        // {"$type":"NotFound"} reaches else and throws. A missing key gives null and also reaches
        // else, while a non-object element fails in jsonObject before any match.
        return when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
            "Betslip.InvalidFreeBetCombination" -> InvalidFreeBetCombination.serializer()
            "Betslip.IncompatibleHandlingOption" -> IncompatibleHandlingOption.serializer()
            "Betslip.FreeBetNotAvailable" -> FreeBetNotAvailable.serializer()
            "AnonymousPlayer" -> AnonymousPlayer.serializer()
            "Betslip.MaxSelections" -> MaxSelectionsBetSlip.serializer()
            "Betslip.BetBuilderNotCombined" -> BetBuilderNotCombined.serializer()
            "Betslip.BetBuilderMaxItems" -> BetBuilderMaxItems.serializer()
            "Betslip.NotFound" -> NotFoundError.serializer()
            "Betslip.BetBuilderMarketNotSupported" -> BetBuilderMarketNotSupported.serializer()
            "Betslip.MaxBetBuilderSelections" -> MaxBetBuilderSelections.serializer()
            "Betslip.IncompatibleState" -> IncompatibleStateError.serializer()
            else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
        }
    }
}
