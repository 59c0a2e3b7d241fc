package norbevel.novi.sportsbook.models.live_page.openbets

import android.view.View
import norbevel.novi.shared_module.SharedSportBookRepository
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.definitionCount
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.result
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns
import unnamed.getPriceWithCurrency

/**
 * Equality and copy cover only constructor properties. Because expandStateIcon and isLast are
 * mutable and part of equals/hashCode, changing them alters the hash.
 */
data class EventOpenBetsDefinitionBinderModel(
    override val liveGameConformer: LiveGameConformer,
    override var expandStateIcon: Int?,
    val betResult: BetResult?,
    val betContextId: Int,
    val typeCaption: String,
    val predictionCaption: String,
    val predictionPrice: String,
    val bankerIconVisibility: Int,
    val competitionContextSysname: String,
    val clickable: Boolean,
    val id: String?,
    val price: String,
    val definitionCount: Int,
    val returns: String?,
    val isAccumulator: Boolean?,
    val sportIcon: Int,
    val isSuspended: Boolean,
    val statusIcon: Int?,
    val betInstanceId: String?,
    val code: String?,
    val betCostDiscount: Double?,
    val isFromComboOpenBet: Boolean = false,
    var isLast: Boolean = false,
) : OpenBetsDefinitionConformer {

    /**
     * Computed once at construction, and GONE frees the row's space.
     */
    val isSuspendedVisibility = if (isSuspended) View.VISIBLE else View.GONE
    /**
     * Lazy, so isLast is read only on first access; setting isLast later does not change this
     * value on the same instance.
     */
    val rootViewMarginBottom: Float by lazy { if (isAccumulator == true && !isLast) 1f else 0f }
    val rootViewMarginTop: Float = if (isFromComboOpenBet) 1f else 0f
    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout when the game is not live.
     */
    val fieldIconVisibility by lazy {
        if (liveGameConformer.isLive()) View.VISIBLE else View.INVISIBLE
    }
    /**
     * Void bets are shown at half opacity.
     */
    val opacity by lazy {
        if (betResult == BetResult.Void) 0.5f else 1f
    }
    val liveIconVisibility by lazy {
        if (liveGameConformer.isLive()) View.VISIBLE else View.INVISIBLE
    }
    /**
     * The pair is (free-bet view, regular view). Accumulators hide both, and a null discount
     * counts as zero. A discount of 2.5 gives VISIBLE to GONE, and 0.0 gives GONE to VISIBLE.
     */
    val freeBetVisibility by lazy {
        if (isAccumulator == true)
            View.GONE to View.GONE
        else if ((betCostDiscount ?: 0.0) > 0.0)
            View.VISIBLE to View.GONE
        else
            View.GONE to View.VISIBLE
    }

    /**
     * Builds from a selection plus its ticket. Bet-builder selections use only their first bet
     * instance. Missing captions become empty strings, a missing context id becomes 0, and a
     * missing discount becomes 0.0. Selections from a COMPETITION_HISTORY context are not
     * clickable.
     */
    constructor(
        data: SelectionModel,
        liveGameConformer: LiveGameConformer,
        betItemData: OpenBetsItemModel,
        isAccumulator: Boolean? = false,
        isCombo: Boolean = false,
        isLast: Boolean,
    ) : this(
        liveGameConformer = liveGameConformer,
        betResult = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.result
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.result
        },
        betContextId = data.betContext?.betContextId ?: 0,
        typeCaption = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.betInstances?.firstOrNull()?.offerCaption ?: ""
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.betInstance?.offerCaption ?: ""
        },
        predictionCaption = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.betInstances?.firstOrNull()?.offerBetCaption ?: ""
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.betInstance?.offerBetCaption ?: ""
        },
        predictionPrice = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.betInstances?.firstOrNull()?.placedPrice?.text ?: ""
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.betInstance?.placedPrice?.text ?: ""
        },
        bankerIconVisibility = if (data.isBanker == true) View.VISIBLE else View.GONE,
        expandStateIcon = null,
        clickable = data.betContext?.betContextTypeSysname != "COMPETITION_HISTORY",
        competitionContextSysname = data.betContext?.competitionContextSysname ?: "",

        //ComboBetItem
        isAccumulator = isAccumulator,
        id = betItemData.ticketId,
        price = betItemData.getPriceWithCurrency(),
        definitionCount = betItemData.definitionCount,
        returns = betItemData.returns?.currencyFormatted() ?: "",
        sportIcon =  SharedSportBookRepository.getFilterIcon(data.betContext?.competitionContextSysname),
        isSuspended = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.betInstances?.firstOrNull()?.isSuspended == true
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.betInstance?.isSuspended == true
        },
        statusIcon = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.result
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.result
        }.let {
            // Void and lost results get icons too. Any other result, or a null one, yields no
            // icon.
            when (it) {
                BetResult.Won -> R.drawable.ic_won_round_check
                BetResult.Lost -> R.drawable.ic_lost
                BetResult.Void -> R.drawable.ic_void
                else -> null
            }
        }.run { if (data.betContext?.isLive == true) R.drawable.ic_live else this },

        betInstanceId = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.betInstances?.firstOrNull()?.betInstanceId
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.betInstance?.betInstanceId
        },
        code = when (data) {
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel ->
                data.betInstances?.firstOrNull()?.code
            is novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel ->
                data.betInstance?.code
        },
        betCostDiscount = betItemData.placedFinancials?.costDiscount ?: 0.0,
        isFromComboOpenBet = isCombo,
        isLast = isLast,
    )

    /**
     * copy() makes a new instance, so every lazy value is worked out again against the new
     * conformer. The isLast and expandStateIcon values carry over from this instance.
     */
    override fun clone(webViewToggle: Boolean): OpenBetsDefinitionConformer {
        return this.copy(liveGameConformer = liveGameConformer.copy(webViewToggle))
    }
}
