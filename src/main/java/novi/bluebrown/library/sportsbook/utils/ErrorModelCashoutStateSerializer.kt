/*
 * Decodes a cash-out error JSON object into a concrete ErrorModelCashOut subtype. It reads the
 * object's "$type" string and passes the whole object to the matching subtype serializer. The
 * open-ticket and plain forms of an error share one subtype, so both wire values decode alike.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashOutErrorType
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashNotSynchronized
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOut
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOutBetContextInactive
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOutNotAvailable
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOutOfferSuspended
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOutOfferWithdrawn
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOutUnknown

internal object ErrorModelCashoutStateSerializer :
    JsonContentPolymorphicSerializer<ErrorModelCashOut>(ErrorModelCashOut::class) {

  /**
   * "\$type" is the literal key "$type", escaped so Kotlin does not treat it as a string template.
   * A non-object element makes jsonObject throw. A missing key gives null and, like any unlisted
   * value, reaches else, whose message names this serializer rather than the value found.
   */
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ErrorModelCashOut> =
      when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
          // Branches are tried top to bottom, and the first one whose string equals the value
          // wins.
          CashOutErrorType.OpenTicketNotAvailable.type -> ErrorModelCashOutNotAvailable.serializer()
          CashOutErrorType.BetContextInactive.type -> ErrorModelCashOutBetContextInactive.serializer()

          // Each pair maps two wire values to one model: for example, OpenTicketUnknown.type and
          // Unknown.type both yield ErrorModelCashOutUnknown.
          CashOutErrorType.OpenTicketUnknown.type -> ErrorModelCashOutUnknown.serializer()
          CashOutErrorType.Unknown.type -> ErrorModelCashOutUnknown.serializer()

          CashOutErrorType.OpenTicketNotSynced.type -> ErrorModelCashNotSynchronized.serializer()
          CashOutErrorType.NotSynchronized.type -> ErrorModelCashNotSynchronized.serializer()

          CashOutErrorType.OpenTicketOfferSuspended.type -> ErrorModelCashOutOfferSuspended.serializer()
          CashOutErrorType.OfferSuspended.type -> ErrorModelCashOutOfferSuspended.serializer()

          CashOutErrorType.OpenTicketOfferWithdrawn.type -> ErrorModelCashOutOfferWithdrawn.serializer()
          CashOutErrorType.OfferWithdrawn.type -> ErrorModelCashOutOfferWithdrawn.serializer()
          else -> throw Exception("ERROR: No Serializer found for ${this::class.java.name}. Serialization failed.")
      }
}
