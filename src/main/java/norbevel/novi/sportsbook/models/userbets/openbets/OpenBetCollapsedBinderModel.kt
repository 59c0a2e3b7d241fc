package norbevel.novi.sportsbook.models.userbets.openbets

import android.view.View
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import norbevel.novi.sportsbook.utils.extensions.open_bets.getDefinitionCountVisibility
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPredictions
import norbevel.novi.sportsbook.utils.extensions.open_bets.getTypeCaption
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.definitionCount
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.isBetBuilder
import unnamed.getPriceWithCurrency

data class OpenBetCollapsedBinderModel(
    @JvmField val id: String?,
    @JvmField val cashoutButtonConformer: CashoutButtonConformer,
    @JvmField val type: String,
    @JvmField val predictions: String,
    @JvmField val price: String,
    @JvmField val definitionCount: Int,
    private val hasLiveGames: Boolean,
    private val isBetBuilder: Boolean?
) {

    /**
     * A missing ticket type becomes an empty type string rather than null.
     */
    constructor(
        hasLiveGames: Boolean,
        cashoutButtonConformer: CashoutButtonConformer,
        data: OpenBetsItemModel,
        userModel: GenericUserModel?
    ): this(
        id = data.ticketId,
        cashoutButtonConformer = cashoutButtonConformer,
        type = data.ticketType?.name ?: "",
        predictions = getPredictions(data.selections.predictions),
        price = data.getPriceWithCurrency(),
        definitionCount = data.definitionCount,
        hasLiveGames = hasLiveGames,
        isBetBuilder = data.isBetBuilder()
    )

    /**
     * Bet builder tickets hide the cashout button; a null isBetBuilder counts as false, so the
     * button shows.
     */
    @JvmField
    val cashoutVisibility = if (isBetBuilder == true) View.GONE else View.VISIBLE

    /**
     * INVISIBLE rather than GONE keeps the live marker's space, so rows without live games keep
     * the same layout.
     */
    @JvmField
    val liveVisibility = if (hasLiveGames) View.VISIBLE else View.INVISIBLE

    @JvmField
    val definitionCountVisibility = getDefinitionCountVisibility(definitionCount)

    fun getTypeCaption(getStringDelegate: GetStringDelegate) = getTypeCaption(type, isBetBuilder, getStringDelegate)
}

private val ArrayList<SelectionModel>?.predictions
    get() = this?.map {
        // This when is an expression, so it must cover every SelectionModel subtype; a new subtype
        // needs a branch here. A null list yields null, and a single selection with no bet
        // instance yields a null entry.
        when (it) {
            is BetBuilderOpenBetSelectionModel -> it.betInstances.predictions
            is SingleOpenBetSelectionModel -> it.betInstance?.predictions
        }
    }

/**
 * Each bet builder selection folds its instances' captions into one entry through getPredictions.
 */
private val ArrayList<BetInstanceModel>?.predictions get() = getPredictions(this?.map { it.predictions })

private val BetInstanceModel.predictions get() = this.offerBetCaption
