/*
 * Chooses which BetSlipType subclass to decode from a bet slip JSON object, keyed by the short tag
 * in its "$type" field. The selected subclass serializer then reads the same object, including the
 * tag.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipType
import novi.bluebrown.library.sportsbook.internal.models.events.DelayedBetSlip
import novi.bluebrown.library.sportsbook.internal.models.events.EmptyBetSlip
import novi.bluebrown.library.sportsbook.internal.models.events.ErrorBetSlip
import novi.bluebrown.library.sportsbook.internal.models.events.ErrorHandling
import novi.bluebrown.library.sportsbook.internal.models.events.InputBetSlip
import novi.bluebrown.library.sportsbook.internal.models.events.ReceiptBetSlip
import novi.bluebrown.library.sportsbook.internal.models.events.Referral

internal object BetSlipSerializer : JsonContentPolymorphicSerializer<BetSlipType>(BetSlipType::class) {
    /**
     * The tags here are short words such as "Receipt" or "Input", not dotted names. For example,
     * {"$type":"Delayed"} decodes as DelayedBetSlip. Any other string, an absent key, or a null
     * tag throws, and a non-object element fails earlier, inside jsonObject.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun selectDeserializer(element: JsonElement) : DeserializationStrategy<BetSlipType> = when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
        "Receipt" -> ReceiptBetSlip.serializer()
        "Delayed" -> DelayedBetSlip.serializer()
        "Referral" -> Referral.serializer()
        "ErrorHandling" -> ErrorHandling.serializer()
        "Empty" -> EmptyBetSlip.serializer()
        "Error" -> ErrorBetSlip.serializer()
        "Input" -> InputBetSlip.serializer()
        else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
    }
}
