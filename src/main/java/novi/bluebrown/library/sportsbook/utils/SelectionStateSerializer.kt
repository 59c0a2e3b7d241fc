/*
 * Decodes an open-bet selection into either a single-bet or a bet-builder selection model, chosen
 * by the object's "$type" string.
 */
package novi.bluebrown.library.sportsbook.utils

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemSelectionState
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal object SelectionStateSerializer :
    JsonContentPolymorphicSerializer<SelectionModel>(SelectionModel::class) {

  /**
   * Only OpenBetsItemSelectionState.OpenBet and OpenBetBB are recognised. Any other "$type", a
   * missing one, or a non-object element throws, so a new selection kind needs its own branch here
   * before it can be decoded.
   */
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SelectionModel> =
      when (element.jsonObject["\$type"]?.jsonPrimitive?.content) {
          OpenBetsItemSelectionState.OpenBet.type -> SingleOpenBetSelectionModel.serializer()
          OpenBetsItemSelectionState.OpenBetBB.type -> BetBuilderOpenBetSelectionModel.serializer()
          else -> throw Exception("ERROR: No Serializer found for ${this::class.java.name}. Serialization failed.")
      }
}
