/*
 * Holds the display state for one Bet Builder open bet, turning a ticket and its selections into
 * formatted strings, numbers and Android view visibility values. The secondary constructor fills
 * the primary fields from an OpenBetsItemModel and prefers the bbCombo price values when they are
 * given. Every derived property is computed once, from those fields, when the object is built. The
 * clone methods return copies with one field changed (web view toggle, pin, shown prices or
 * compare mode), so each UI toggle yields a new model whose derived values are worked out again.
 */
package norbevel.novi.sportsbook.models.live_page.openbets

import android.view.View
import norbevel.novi.shared_module.SharedSportBookRepository
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.ShareBetConformer
import norbevel.novi.sportsbook.models.userbets.openbets.CurrentOddState
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCompareConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsPinConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsSortingConformer
import norbevel.novi.sportsbook.models.userbets.openbets.ShapeAppearanceType
import norbevel.novi.sportsbook.models.userbets.openbets.getCurrentOddState
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.OddTypesEnum
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.betReturns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.bonusPercentage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns
import unnamed.getPriceWithCurrency

/**
 * Some fields are var, but the derived vals below are set only during construction, so assigning
 * choices, isExpanded or betCostDiscount later leaves the visibilities unchanged; use copy to get
 * fresh values.
 */
data class EventBetBuilderBinderModel(
    override val liveGameConformer: LiveGameConformer?,
    override var expandStateIcon: Int?,
    @JvmField val id: String?,
    @JvmField val typeCaption: String?,
    @JvmField val price: String,
    @JvmField var choices: Int,
    @JvmField var isExpanded: Boolean,
    @JvmField val returns: String,
    @JvmField val sportIcon: Int,
    @JvmField val overriddenTotalPrice: String?,
    override val betPriceNum: Double?,
    override val betReturnsNum: Double?,
    @JvmField var isPinned: Boolean?,
    @JvmField var betCostDiscount: Double = 0.0,
    @JvmField val shouldShowPrices: Boolean = true,
    @JvmField val isSuspended: Boolean,
    @JvmField val isCompareOddsEnabled: Boolean,
    @JvmField val currentOdd: Double,
    @JvmField val currentOddText: String,
    @JvmField val overriddenTotalPriceNumber: Double?,
    @JvmField val isBetBuilderCombo: Boolean?,
    @JvmField val isFromLiveEvent: Boolean = false,
    @JvmField val isBanker: Boolean = false,
    @JvmField val totalBonus: Double?,
    @JvmField val boostPercentage: String?,
) : OpenBetsDefinitionConformer, OpenBetsPinConformer, OpenBetsSortingConformer, ShareBetConformer,
    OpenBetsCompareConformer {

    /**
     * The free bet row shows only for an unsuspended bet that is not a combo (null counts as not a
     * combo) and has a positive discount; for example, a betCostDiscount of 2.5 gives VISIBLE and
     * 0.0 gives GONE.
     */
    val freeBetVisibility = if (isSuspended || isBetBuilderCombo == true || betCostDiscount <= 0) View.GONE else View.VISIBLE

    /**
     * This and freeBetVisibility are never both VISIBLE: with a positive discount only the free
     * bet row shows, with none only this title shows, and a suspended or combo bet hides both.
     */
    val betAmountTitleVisibility = if (!isSuspended && isBetBuilderCombo != true && betCostDiscount <= 0) View.VISIBLE else View.GONE

    val isSuspendedVisibility = if (isSuspended) View.VISIBLE else View.GONE

    val bankerIconVisibility = if(isBanker) View.VISIBLE else View.GONE

    /**
     * Reads the shared account's odd type at construction; a non-decimal or missing odd type gives
     * INVISIBLE, which keeps the view's layout space, unlike GONE.
     */
    val placementPriceVisibility =
        if (NoviAccountStorage.shared.currentOdd?.oddTypeEnum == OddTypesEnum.Decimal) View.VISIBLE else View.INVISIBLE

    val hideBetCurrentOdd = isSuspended == true || isCompareOddsEnabled == false

    val shapeAppearance = if (isBetBuilderCombo == true) ShapeAppearanceType.BB_COMBO else ShapeAppearanceType.NORMAL

    /**
     * Only an explicit false shows this view; a null isBetBuilderCombo hides it, even though
     * shapeAppearance treats null as NORMAL.
     */
    val betBuilderComboVisibility = if (isBetBuilderCombo == false) View.VISIBLE else View.GONE

    /**
     * When the bet is suspended or compare mode is off, the state is UNCONFIGURED, so
     * showOddsIncrease and showOddsDecrease both stay false; otherwise getCurrentOddState compares
     * the pair of current odd and placed price.
     */
    private val currentOddVolatilityState =
        if (isSuspended || !isCompareOddsEnabled) CurrentOddState.UNCONFIGURED else Pair(
                currentOdd,
                overriddenTotalPriceNumber
            ).getCurrentOddState()

    val showOddsIncrease = currentOddVolatilityState == CurrentOddState.POSITIVE

    val showOddsDecrease = currentOddVolatilityState == CurrentOddState.NEGATIVE

    /**
     * Odds at or below 1.0 show as "--", and this includes the 0.0 fallback used when the ticket
     * has no current price.
     */
    val betCurrentOddText: String = if (currentOdd <= 1.0) "--" else currentOddText

    /**
     * An UNCONFIGURED state does not set this flag by itself; hiding in that case is left to
     * hideBetCurrentOdd.
     */
    val hideIndicators = currentOddVolatilityState == CurrentOddState.EQUAL || currentOdd <= 1.0

    /**
     * Expanded non-live cards use whiteWith40Alpha and collapsed non-live cards use white, while
     * live-event cards use whiteWith8Alpha whether or not they are expanded.
     */
    val accumulatorExpandColor =
        if (isExpanded) if (!isFromLiveEvent) R.color.whiteWith40Alpha else R.color.whiteWith8Alpha
        else if (!isFromLiveEvent) R.color.white else R.color.whiteWith8Alpha

    // Builds the model from an open bet ticket; the bbCombo* values take precedence over the ticket prices.
    constructor(
        liveGameConformer: LiveGameConformer,
        betItemData: OpenBetsItemModel,
        isExpanded: Boolean,
        data: BetBuilderOpenBetSelectionModel?,
        expandStateIcon: Int,
        isPinned: Boolean? = null,
        showBetCurrentOdd: Boolean = false,
        isBetBuilderCombo: Boolean = false,
        choicesSize: Int,
        bbComboPlacedPrice: Double? = null,
        bbComboCurrentPrice: Double? = null,
        bbComboCurrentPriceText: String? = null,
        bbComboPlacedPriceText: String? = null,
        isFromLiveEvent: Boolean,
        isBanker: Boolean = false,
    ) : this(
        liveGameConformer = liveGameConformer,
        expandStateIcon = expandStateIcon,
        id = betItemData.ticketId,
        typeCaption = "Bet Builder",
        price = betItemData.getPriceWithCurrency(),
        choices = choicesSize,
        isExpanded = isExpanded,
        returns = betItemData.returns?.currencyFormatted() ?: "",
        sportIcon = SharedSportBookRepository.getFilterIcon(data?.betContext?.competitionContextSysname),
        overriddenTotalPrice =
            if (!isBetBuilderCombo) betItemData.placedPrice?.text else bbComboPlacedPriceText,
        betPriceNum = betItemData.placedPrice?.value,
        betReturnsNum = betItemData.betReturns,
        isPinned = isPinned,
        betCostDiscount = betItemData.placedFinancials?.costDiscount ?: 0.0,
        isSuspended = data?.betInstances?.firstOrNull { it.isSuspended == true } != null,
        isCompareOddsEnabled = showBetCurrentOdd,
        currentOdd = bbComboCurrentPrice ?: betItemData.currentPrice?.value ?: 0.0,
        currentOddText = bbComboCurrentPriceText ?: (betItemData.currentPrice?.text ?: ""),
        overriddenTotalPriceNumber = bbComboPlacedPrice ?: betItemData.placedPrice?.value,
        isBetBuilderCombo = isBetBuilderCombo,
        isFromLiveEvent = isFromLiveEvent,
        isBanker = isBanker,
        totalBonus = betItemData.placedFinancials?.bonus?.amount,
        boostPercentage = if(betItemData.placedFinancials?.bonus != null) betItemData.bonusPercentage else null
    )

    /**
     * All other fields are kept, and only liveGameConformer is replaced by its copy with the new
     * toggle; a null liveGameConformer stays null.
     */
    override fun clone(
        webViewToggle: Boolean,
    ): OpenBetsDefinitionConformer = copy(liveGameConformer = liveGameConformer?.copy(webViewToggle))

    override fun cloneForPin(isPinned: Boolean): OpenBetsDefinitionConformer = copy(isPinned = isPinned)

    override fun cloneForShare(showPrices: Boolean): Any = copy(shouldShowPrices = showPrices)

    /**
     * Because the copy runs the constructor again, turning compare on for an unsuspended bet
     * recomputes the volatility state and the increase and decrease flags.
     */
    override fun cloneForCompare(isCompareActive: Boolean): norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer =
        copy(isCompareOddsEnabled = isCompareActive)

    /**
     * Returns null only when totalBonus is exactly 0.0; a null bonus is treated as zero, so the
     * full returns are formatted. For example, returns of 50.0 with a bonus of 5.0 give 45.0
     * formatted as currency.
     */
    fun computeClearAmount(): String? =
        if (totalBonus == 0.0) null else ((betReturnsNum ?: 0.0) - (totalBonus ?: 0.0)).currencyFormatted()
}
