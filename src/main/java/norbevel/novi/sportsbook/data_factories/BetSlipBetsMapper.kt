/*
 * Builds bet slip rows by walking the response's selections in order and handing each one, with
 * its matching single combination, to the BetSlipDataFactory2 handler for its type. The factory's
 * nextIterationRemovedItem hides one selection and is cleared at the end, so that state lasts for
 * one call.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.betslip.BetSlipBoostMessage

import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipCombinationSingle
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipResponse
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipSelectionBetBuilder
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipSelectionSingle
import novi.bluebrown.library.sportsbook.internal.models.events.NotCombinedSelections

class BetSlipBetsMapper(
  private val response: BetSlipResponse,
  private val nonCombinedError: NotCombinedSelections?,
  private val factory: BetSlipDataFactory2,
  private val expandedKeyboardItem: String?,
  private val freeBetSelected: String?,
  private val isFullScreenBetSlip: Boolean,
  private val expandBBOptions: Set<String>?,
  private val maxAmount: Double?,
  private val priceBoostMessages: HashMap<String, BetSlipBoostMessage>?
) :
  Function1<java.util.ArrayList<Any>, java.util.ArrayList<Any>> {
  /**
   * Every handler call gets the same list it receives, and that same instance is returned.
   */
  override fun invoke(p1: ArrayList<Any>): ArrayList<Any> {
    val length = response.state?.selections?.size
    val selections = length?.let { response.state?.selections } ?: response.state?.selections
    // With no not-combined error this is an empty list, so no selection is marked invalid.
    val invalidSelections = nonCombinedError?.selectionIds.orEmpty()
    selections?.forEachIndexed { index, bet ->
      if (bet.id != factory.nextIterationRemovedItem) {
        // Null when no single combination carries this selection's id, and the handler then gets
        // no combination.
        val combination =
          response.state?.combinations?.firstOrNull { it is BetSlipCombinationSingle && (it).selectionId == bet.id } as? BetSlipCombinationSingle
        when (bet) {
          is BetSlipSelectionBetBuilder -> {
            // Only this path receives the expanded bet-builder options and a boost message, looked
            // up by the combination's id.
            factory.handleBetBuilderBetDefinition(
              data = p1,
              combination = combination,
              selection = bet,
              response = response,
              expandedKeyboardItem = expandedKeyboardItem,
              index = index,
              length = length,
              freeBetSelected = freeBetSelected,
              isFullScreenBetSlip = isFullScreenBetSlip,
              expandBBOptions = expandBBOptions,
              invalidSelections = invalidSelections,
              maxAmount = maxAmount,
              priceBoostMessage = priceBoostMessages?.get(combination?.id)
            )
          }

          is BetSlipSelectionSingle -> {
            factory.handleSingleBetDefinition(
              data = p1,
              combination = combination,
              selection = bet,
              response = response,
              expandedKeyboardItem = expandedKeyboardItem,
              index = index,
              length = response.state?.selections?.size,
              freeBetSelected = freeBetSelected,
              isFullScreenBetSlip = isFullScreenBetSlip,
              invalidSelections = invalidSelections,
              maxAmount = maxAmount
            )
          }
        }
      }
    }
    // Clearing here keeps the skip to this one pass; if left set, later calls would keep dropping
    // that selection.
    factory.nextIterationRemovedItem = null
    return p1
  }
}
