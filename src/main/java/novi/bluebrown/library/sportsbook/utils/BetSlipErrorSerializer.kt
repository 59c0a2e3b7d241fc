/*
 * Chooses which BetSlipErrors subtype decodes a JSON object from its "$type" string, over thirteen
 * tags. It works the same way as BetSlipCominationErrorSerializer: the library hands the parsed
 * element to selectDeserializer, and the returned serializer decodes that same element. Although
 * one tag is "Unknown", it is an ordinary exact match and not a fallback. Any tag outside the
 * list, such as a misspelled or lowercase one, still throws.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import novi.bluebrown.library.sportsbook.internal.models.events.AllSinglesOrAMultiple
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipErrors
import novi.bluebrown.library.sportsbook.internal.models.events.EmptySelections
import novi.bluebrown.library.sportsbook.internal.models.events.FailedCombinations
import novi.bluebrown.library.sportsbook.internal.models.events.FundsLimitViolation
import novi.bluebrown.library.sportsbook.internal.models.events.MaxSelections
import novi.bluebrown.library.sportsbook.internal.models.events.MustLogin
import novi.bluebrown.library.sportsbook.internal.models.events.NotEnoughFunds
import novi.bluebrown.library.sportsbook.internal.models.events.NothingToSubmit
import novi.bluebrown.library.sportsbook.internal.models.events.PlayerDepositLimitUndefined
import novi.bluebrown.library.sportsbook.internal.models.events.PlayerStakeLimitViolation
import novi.bluebrown.library.sportsbook.internal.models.events.PlayerSuspended
import novi.bluebrown.library.sportsbook.internal.models.events.TimeLimitViolation
import novi.bluebrown.library.sportsbook.internal.models.events.Unknown

/**
 * A singleton object with no fields, so every decode shares one instance.
 */
object BetSlipErrorSerializer :
    JsonContentPolymorphicSerializer<BetSlipErrors>(BetSlipErrors::class) {
    /**
     * Only "$type" is inspected; every other field is left to the chosen subtype serializer.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BetSlipErrors> {
        // A non-object element, or a "$type" that is an object or array, throws inside these
        // accessors. A missing "$type" yields null and hits the else branch, whose Exception names
        // this class rather than the tag that failed to match.
        return when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
            "MaxSelections" -> MaxSelections.serializer()
            "NotEnoughFunds" -> NotEnoughFunds.serializer()
            "PlayerDepositLimitUndefined" -> PlayerDepositLimitUndefined.serializer()
            "MustLogin" -> MustLogin.serializer()
            "EmptySelections" -> EmptySelections.serializer()
            "NothingToSubmit" -> NothingToSubmit.serializer()
            "AllSinglesOrAMultiple" -> AllSinglesOrAMultiple.serializer()
            "PlayerSuspended" -> PlayerSuspended.serializer()
            "TimeLimitViolation" -> TimeLimitViolation.serializer()
            "FundsLimitViolation" -> FundsLimitViolation.serializer()
            "Unknown" -> Unknown.serializer()
            "FailedCombinations" -> FailedCombinations.serializer()
            "PlayerStakeLimitViolation" -> PlayerStakeLimitViolation.serializer()
            else -> throw Exception("ERROR: No Serializer found fro ${javaClass.name}. Serialization failed.")
        }
    }
}
