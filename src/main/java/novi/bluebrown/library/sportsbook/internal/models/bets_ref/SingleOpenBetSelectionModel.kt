/*
 * Serializable SelectionModel subtype describing one open-bet selection: the shared fields plus
 * its bet instance.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class SingleOpenBetSelectionModel(

    override val type: OpenBetsItemSelectionState = OpenBetsItemSelectionState.OpenBet,
    override val id: String?,
    override val betContext: BetContextModel?,
    override val isBanker: Boolean?,
    @JvmField val betInstance: BetInstanceModel?,

    ): SelectionModel()
