package norbevel.novi.sportsbook.models.userbets.openbets

import android.view.View
import norbevel.novi.shared_module.SharedSportBookRepository
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.ShareBetConformer
import norbevel.novi.sportsbook.models.userbets.closedbets.ClosedBetsResultImageModel
import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.betReturns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.priceDouble
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.result

data class OpenBetsDefinitionBinderModel(
    override val liveGameConformer: LiveGameConformer?,
    override var expandStateIcon: Int?,
    @JvmField val betResult: BetResult?,
    @JvmField val betId: String?,
    @JvmField val betContextId: Int?,
    @JvmField val typeCaption: String,
    @JvmField val predictionCaption: String,
    @JvmField val predictionPrice: String,
    @JvmField val bankerIconVisibility: Int,
    @JvmField val competitionContextSysname: String,
    @JvmField val betContextTypeSysname: String?,
    override val betPriceNum: Double?,
    override val betReturnsNum: Double?,
    @JvmField val betPrice: String,
    @JvmField val betReturns: String,
    @JvmField val isInAccumulator: Boolean,
    @JvmField val expandedBackground: Int,
    @JvmField var isLast: Boolean = false,
    @JvmField var isPinned: Boolean,
    @JvmField var betCostDiscount: Double = 0.0,
    @JvmField val shouldShowPrices: Boolean = true,
    @JvmField val isSuspended: Boolean?,
    @JvmField val placementPrice: Double?,
    @JvmField val betInstanceId: String?,
    @JvmField val isCompareOddsEnabled: Boolean,
    @JvmField val currentOdd: Double,
    @JvmField val currentOddText: String,
    @JvmField val code: String,
    @JvmField val closedBetsResultImageModel: ClosedBetsResultImageModel?,
    @JvmField val marketInstanceId: Int?,
    @JvmField val isFromComboOpenBet: Boolean = false,
) : OpenBetsDefinitionConformer, OpenBetsPinConformer, OpenBetsSortingConformer, ShareBetConformer, OpenBetsCompareConformer {

    // Sets stoppageMatchColor on the passed-in conformer itself, so every other holder of that
    // instance sees the change. The icon and background picked from webViewToggle must match the
    // mapping in clone().
    constructor(
        data: SingleOpenBetSelectionModel,
        betItem: OpenBetsItemModel,
        betId: String?,
        liveGameConformer: LiveGameConformer,
        price: String,
        returns: String,
        isInAccumulator: Boolean,
        isLast: Boolean,
        isPinned: Boolean,
        shouldShowCurrentOdd: Boolean,
        closedBetsResultImageModel: ClosedBetsResultImageModel?,
        isCombo: Boolean = false
    ) : this(
        liveGameConformer = liveGameConformer.apply { stoppageMatchColor = R.color.colorPrimaryGreyDark },
        expandStateIcon =
            if (liveGameConformer.webViewToggle) R.drawable.ic_arrow_up_plain else R.drawable.ic_arrow_down_colored,
        betResult = data.result,
        betId = betId,
        betContextId = data.betContext?.betContextId,
        typeCaption = data.betInstance?.offerCaption ?: "",
        predictionCaption = data.betInstance?.offerBetCaption ?: "",
        predictionPrice = data.betInstance?.placedPrice?.text ?: "",
        bankerIconVisibility = if (data.isBanker == true) 0 else 4,
        competitionContextSysname = data.betContext?.competitionContextSysname ?: "",
        betContextTypeSysname = data.betContext?.betContextTypeSysname,
        betPriceNum = betItem.priceDouble,
        betReturnsNum = betItem.betReturns,
        betPrice = price,
        betReturns = returns,
        isInAccumulator = isInAccumulator,
        expandedBackground =
            if (liveGameConformer.webViewToggle) R.drawable.ic_field_disabled else R.drawable.ic_filed_enabled,
        isLast = isLast,
        isPinned = isPinned,
        betCostDiscount = betItem.placedFinancials?.costDiscount ?: 0.0,
        isSuspended = data.betInstance?.isSuspended,
        placementPrice = data.betInstance?.placedPrice?.value,
        betInstanceId = data.betInstance?.betInstanceId,
        isCompareOddsEnabled = shouldShowCurrentOdd,
        currentOdd = data.betInstance?.currentPrice?.value ?: 0.0,
        currentOddText = data.betInstance?.currentPrice?.text ?: "",
        code = "",
        closedBetsResultImageModel = closedBetsResultImageModel,
        marketInstanceId = data.betInstance?.marketInstanceId,
        isFromComboOpenBet = isCombo
    )

    val fieldIconVisibility: Int by lazy { if (liveGameConformer?.isLive() == true) View.VISIBLE else View.GONE }
    // Void bets are drawn at half opacity.
    val opacity: Float by lazy { if (betResult == BetResult.Void) 0.5f else 1f }
    val liveVisibility: Int by lazy { if (liveGameConformer?.isLive() == true) View.VISIBLE else View.GONE }
    // A null caption yields (null, null). For example, "A - B" gives ("A", "B").
    val teams: Pair<String?, String?> by lazy { splitTeams(liveGameConformer?.eventInfo) }
    val currentScores: Pair<String?, String?> by lazy { splitTeams(liveGameConformer?.scoreCaption) }
    // This is computed once per instance. Because copy() runs the primary constructor,
    // cloneForCompare gets a fresh state. When the bet is suspended or compare is off, the state
    // is UNCONFIGURED, so neither the increase nor the decrease flag is set.
    private val currentOddVolatilityState: CurrentOddState = if (isSuspended != true && isCompareOddsEnabled) {
        (currentOdd to placementPrice).getCurrentOddState()
    }else CurrentOddState.UNCONFIGURED
    val filterIcon = SharedSportBookRepository.getFilterIcon(competitionContextSysname)
    val isSuspendedVisibility: Int = if (isSuspended == true) View.VISIBLE else View.GONE
    // The first value is used when a cost discount exists. The second is the opposite, so exactly
    // one of the two views shows.
    val freeBetVisibility: Pair<Int, Int> = if (betCostDiscount > 0.00) View.VISIBLE to View.GONE else View.GONE to View.VISIBLE
    val rootViewColor = if (isSuspended == true) R.color.grey_light_slight_trans else R.color.prelive_top_game
    val staticRootViewColor = if (isSuspended != true) R.color.based_color else R.color.grey_light_slight_trans
    val textColors = if (isSuspended == true) R.color.colorGreyHint else R.color.colorPrimaryGreyDark
    // This is an exact, case-sensitive match on the sysname.
    val isHorseRacing = listOf(
        "HORSE_RACING",
        "VIRTUAL_HORSE_RACING_RACE",
        "HORSE_RACING_RACE",
        "VIRTUAL_HORSE_RACING"
    ).contains(competitionContextSysname)

    // A null sysname is passed as an empty string.
    val clickableType = OpenBetType.from(betContextTypeSysname.orEmpty())

    val topCornersRadius by lazy {
        if (isInAccumulator) R.dimen.zero else R.dimen.corner_round_small
    }
    val bottomCornersRadius by lazy {
        // Inside an accumulator only the last leg is rounded at the bottom. For three legs, the
        // bottoms are zero, zero, then small. The top is always zero.
        if (isInAccumulator && !isLast) R.dimen.zero else R.dimen.corner_round_small
    }

    val showOddsIncrease = currentOddVolatilityState == CurrentOddState.POSITIVE
    val showOddsDecrease = currentOddVolatilityState == CurrentOddState.NEGATIVE

    // currentOdd is 0.0 when no current price came in, so a missing price hides the indicators
    // whatever the state is.
    val hideIndicators = currentOddVolatilityState == CurrentOddState.EQUAL || currentOdd <= 1.0

    // A missing or sub-1.0 price shows "--" instead of an empty or meaningless text.
    val betCurrentOddText = if(currentOdd <= 1.0) "--" else currentOddText

    val hideBetCurrentOdd = isSuspended == true || !isCompareOddsEnabled

    // This leaves a 1-unit gap between accumulator legs but none after the last one.
    val rootViewMarginBottom by lazy { if (isInAccumulator && !isLast) 1f else 0f }

    val rootViewMarginTop = if(isFromComboOpenBet) 1f else 0f

    // Splits a "first - second" caption into its two trimmed halves
    private fun splitTeams(eventInfo: String?): Pair<String?, String?> =
        eventInfo?.split("-")?.getOrNull(0)?.trim() to eventInfo?.split("-")?.getOrNull(1)?.trim()

    // Each-way fractions and Undefined get no icon. Any result not listed here falls back to the
    // won check.
    fun resultIcon(): Int? = when (betResult) {
        BetResult.Won -> R.drawable.ic_won_round_check
        BetResult.HalfLostHalfVoid, BetResult.HalfWonHalfVoid, BetResult.Void -> R.drawable.ic_resource_void
        BetResult.Lost -> R.drawable.ic_lost
        BetResult.EachWayWinFraction2, BetResult.EachWayPlaceFraction2,
        BetResult.EachWayWinFraction3, BetResult.EachWayPlaceFraction3,
        BetResult.EachWayWinFraction4, BetResult.EachWayPlaceFraction4,
        BetResult.EachWayWinFraction5, BetResult.EachWayPlaceFraction5,
        BetResult.EachWayWinFraction6, BetResult.EachWayPlaceFraction6,
        BetResult.Undefined -> null
        else -> R.drawable.ic_won_round_check
    }

    // The conformer is copied rather than changed, so the original item keeps its toggle. The lazy
    // values are recomputed on the new instance.
    override fun clone(webViewToggle: Boolean): OpenBetsDefinitionConformer = copy(
        liveGameConformer = liveGameConformer?.copy(webViewToggle = webViewToggle),
        expandStateIcon = if (webViewToggle) R.drawable.ic_arrow_up_plain else R.drawable.ic_arrow_down_colored,
        expandedBackground = if (webViewToggle) R.drawable.ic_field_disabled else R.drawable.ic_filed_enabled
    )

    override fun cloneForPin(isPinned: Boolean): OpenBetsDefinitionConformer = copy(
        isPinned = isPinned
    )

    override fun cloneForShare(showPrices: Boolean): Any = copy(
        shouldShowPrices = showPrices
    )

    override fun cloneForCompare(isCompareActive: Boolean): OpenBetsDefinitionConformer = copy(
        isCompareOddsEnabled = isCompareActive
    )
}
