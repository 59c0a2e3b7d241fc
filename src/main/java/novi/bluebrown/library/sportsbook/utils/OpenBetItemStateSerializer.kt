/*
 * Picks the concrete OpenBetsItemStateModel subtype for an open-bet item by matching the object's
 * "$type" string against OpenBetsItemState entries. It then decodes the whole object with that
 * subtype's serializer. Six values are recognised, each mapped to its own model; any other value,
 * or a missing "$type", ends decoding with an exception.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashOutModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutDelayedStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutErrorModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.PartialCashOutModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SettlementModel

internal object OpenBetItemStateSerializer :
    JsonContentPolymorphicSerializer<OpenBetsItemStateModel>(OpenBetsItemStateModel::class) {

  /**
   * Only the "$type" value steers the choice. The chosen serializer then decodes the same element,
   * "$type" key included, so that key must be accepted by the model or ignored by the Json
   * configuration in use.
   */
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<OpenBetsItemStateModel> =
      when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
          OpenBetsItemState.OpenBet.type -> OpenBetItemStateModel.serializer()
          OpenBetsItemState.Cashout.type -> CashOutModel.serializer()
          OpenBetsItemState.CashoutError.type -> CashoutErrorModel.serializer()
          OpenBetsItemState.CashoutDelayed.type -> CashoutDelayedStateModel.serializer()
          OpenBetsItemState.PartialCashout.type -> PartialCashOutModel.serializer()
          // For example, a "$type" equal to OpenBetsItemState.Settlement.type decodes as
          // SettlementModel.
          OpenBetsItemState.Settlement.type -> SettlementModel.serializer()
          else -> throw Exception("ERROR: No Serializer found for ${this::class.java.name}. Serialization failed.")
      }
}
