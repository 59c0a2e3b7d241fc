/*
 * Wraps one placed accumulator bet as an immutable row state for the open-bets list, with display
 * values for price, returns, bonus, odds comparison and expand, suspend and free-bet visibility.
 * The secondary constructor builds it from an OpenBetsItemModel, formatting amounts and filling
 * missing values with defaults. Properties declared with an initializer are fixed when an instance
 * is built, while get() properties are read on each access. The clone methods change state through
 * copy, which runs the primary constructor again, so the initialized properties follow the new
 * values.
 */
package norbevel.novi.sportsbook.models.live_page.openbets

import android.view.View
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.ShareBetConformer
import norbevel.novi.sportsbook.models.userbets.openbets.CurrentOddState
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCompareConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsPinConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsSortingConformer
import norbevel.novi.sportsbook.models.userbets.openbets.getCurrentOddState
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPrice
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.betReturns
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.bonusPercentage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.definitionCount
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.getIsMultiples
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.priceDouble
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns

data class EventAccumulatorBinderModel(
    override val liveGameConformer: LiveGameConformer?,
    override var expandStateIcon: Int?,
    val id: String?,
    val typeCaption: Int?,
    val price: String,
    val totalBonus: Double?,
    val boostPercentage: String?,
    var choices: Int,
    var isExpanded: Boolean,
    var oddPlaced: Double?,
    var oddPlacedText: String?,
    val returns: String,
    val isPinned: Boolean,
    override val betPriceNum: Double?,
    override val betReturnsNum: Double?,
    val isMultiples: Boolean,
    val multiplier: String,
    val shouldHaveCornerRadius: Boolean = true,
    val expandColorRes: Int?,
    val betCostDiscount: Double = 0.0,
    val shouldShowPrices: Boolean = true,
    val isSuspend: Boolean = false,
    val isCompareOddsEnabled: Boolean,
    val currentOdd: Double,
    val currentOddText: String,
    val isBetBuilderCombo: Boolean?
) : OpenBetsDefinitionConformer, OpenBetsPinConformer, OpenBetsSortingConformer,
    ShareBetConformer, OpenBetsCompareConformer {

    // Odds movement is only evaluated when comparison is on and the bet is not suspended
    private val currentOddVolatilityState: CurrentOddState =
        when {
            // The placed odd may be null and is paired with the current odd without a check, so
            // getCurrentOddState receives it as it is.
            isSuspend || !isCompareOddsEnabled ->
                CurrentOddState.UNCONFIGURED
            else ->
                (currentOdd to oddPlaced).getCurrentOddState()
        }

    val showOddsIncrease = currentOddVolatilityState == CurrentOddState.POSITIVE

    val showOddsDecrease = currentOddVolatilityState == CurrentOddState.NEGATIVE

    /**
     * The secondary constructor stores 0.0 as currentOdd when the bet has no current price, so a
     * missing price also hides the indicators. An UNCONFIGURED state with a current odd above 1.0
     * does not hide them.
     */
    val hideIndicators = currentOddVolatilityState == CurrentOddState.EQUAL || currentOdd <= 1.0

    /**
     * A current odd of 1.0 or less, including the 0.0 used when no price is known, shows as "--".
     */
    val betCurrentOddText get() = if (currentOdd <= 1.0) "--" else currentOddText

    val hideBetCurrentOdd get() = isSuspend || !isCompareOddsEnabled

    /**
     * The first value applies when a cost discount exists and the second when it does not. For
     * example, a discount of 2.0 gives (VISIBLE, GONE) and the default 0.0 gives (GONE, VISIBLE).
     */
    val freeBetVisibility = if (betCostDiscount > 0) Pair(View.VISIBLE, View.GONE) else Pair(View.GONE, View.VISIBLE)

    val returnDefinition by lazy {
        if (isMultiples)
            R.string.max_bet_returns
        else
            R.string.Even_Return
    }

    /**
     * Because this is lazy, it keeps the isExpanded value from its first read, even if the mutable
     * isExpanded changes later on the same instance.
     */
    val isSuspendVisibility by lazy {
        if (isSuspend && !isExpanded) View.VISIBLE else View.GONE
    }

    /**
     * Rounded bottom corners are used only when the row is collapsed and corner rounding is
     * allowed.
     */
    val bottomCornersRadius = if (shouldHaveCornerRadius && !isExpanded) R.dimen.schedule_day_corner_radius else R.dimen.zero

    val multiplesVisibility get() = if (isMultiples) View.VISIBLE else View.GONE

    /**
     * Only an explicit false adds the margin, and a null value gives 0f. The secondary constructor
     * always passes a non-null value.
     */
    val marginBottom get() = if (isBetBuilderCombo == false) 1.0f else 0f

    /**
     * Missing data falls back as follows: returns and the current odd text become "", a missing
     * multiplier gives just "x", and a null choices argument uses the bet's definition count. The
     * boost percentage is null when the bet has no bonus.
     */
    constructor(
        betItemData: OpenBetsItemModel,
        isExpanded: Boolean,
        isPinned: Boolean,
        expandColorRes: Int?,
        shouldHaveCornerRadius: Boolean = true,
        showBetCurrentOdd: Boolean = false,
        choices: Int? = null,
        isBetBuilderCombo: Boolean = false,
        isSuspend: Boolean,
        typeCaption: Int?
    ) : this(
        liveGameConformer = null,
        expandStateIcon = if (isExpanded) {
            // The expand arrow points up while the row is expanded.
            R.drawable.ic_arrow_up_white
        } else {
            R.drawable.ic_arrow_down_grey
        },
        id = betItemData.ticketId,
        typeCaption = typeCaption,
        price = betItemData.getPrice().currencyFormatted(),
        totalBonus = betItemData.placedFinancials?.bonus?.amount,
        boostPercentage = if (betItemData.placedFinancials?.bonus == null)
            null
        else
            betItemData.bonusPercentage,
        choices = choices ?: betItemData.definitionCount,
        isExpanded = isExpanded,
        oddPlaced = betItemData.placedPrice?.value,
        oddPlacedText = betItemData.placedPrice?.text,
        returns = betItemData.returns?.currencyFormatted() ?: "",
        isPinned = isPinned,
        betPriceNum = betItemData.priceDouble,
        betReturnsNum = betItemData.betReturns,
        isMultiples = betItemData.getIsMultiples(),
        multiplier = "x" + (betItemData.multiplier?.toString() ?: ""),
        shouldHaveCornerRadius = shouldHaveCornerRadius,
        expandColorRes = expandColorRes,
        betCostDiscount = betItemData.placedFinancials?.costDiscount ?: 0.0,
        isSuspend = isSuspend,
        currentOdd = betItemData.currentPrice?.value ?: 0.0,
        currentOddText = betItemData.currentPrice?.text ?: "",
        isCompareOddsEnabled = showBetCurrentOdd,
        isBetBuilderCombo = isBetBuilderCombo
    )

    /**
     * The arrow icon is recomputed from isExpanded, and a null liveGameConformer stays null.
     */
    override fun clone(webViewToggle: Boolean): OpenBetsDefinitionConformer =
        copy(
            liveGameConformer = liveGameConformer?.copy(webViewToggle),
            expandStateIcon = if (isExpanded) {
                R.drawable.ic_arrow_up_white
            } else {
                R.drawable.ic_arrow_down_grey
            }
        )

    override fun cloneForPin(isPinned: Boolean): OpenBetsDefinitionConformer =
        copy(isPinned = isPinned)


    override fun cloneForShare(showPrices: Boolean): Any =
        copy(shouldShowPrices = showPrices)

    /**
     * The result is null only when totalBonus is exactly 0.0. A null bonus or null returns counts
     * as 0.0. For example, returns of 50.0 with a bonus of 5.0 give the formatted value of 45.0.
     */
    fun computeClearAmount(): String? {
        return if (totalBonus == 0.0) null
        else
            (betReturnsNum ?: 0.0).minus((totalBonus ?: 0.0)).currencyFormatted()
    }

    /**
     * Because copy rebuilds the odds state, switching comparison off makes it UNCONFIGURED, so
     * neither the increase nor the decrease indicator is shown.
     */
    override fun cloneForCompare(isCompareActive: Boolean): OpenBetsDefinitionConformer =
        copy(isCompareOddsEnabled = isCompareActive)
}
