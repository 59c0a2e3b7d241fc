/*
 * Builds the NavDirections of the casino graph's global actions. Actions with arguments wrap their
 * id and a Bundle in the private Action. Actions without arguments use ActionOnlyNavDirections.
 * Every argument is put as a String, so destinations read "title", "sysname" and "source" with
 * getString.
 */
package norbevel.novi.sportsbook

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import norbevel.novi.sportsbook.activities.Category
import norbevel.novi.sportsbook.activities.Offer
import norbevel.novi.sportsbook.activities.SimpleProviders
import novi.bluebrown.library.sportsbook.request.PromotionSource

/**
 * The global actions of nav_graph_casino with their arguments, as Safe Args would generate them.
 * Only arguments a bundle can carry travel: the offer and the providers kind stay with the caller.
 */
class NavGraphCasinoDirections private constructor() {

    private data class Action(private val id: Int, private val args: Bundle) : NavDirections {
        override val actionId get() = id
        override val arguments get() = args
    }

    companion object {
        /**
         * The offer and the type are not put in the bundle; only the title reaches the
         * destination.
         */
        fun actionGlobalOfferGames(offer: Offer, type: SimpleProviders, title: String?): NavDirections =
            Action(R.id.action_global_offerGames, Bundle().apply { putString("title", title) })

        /**
         * The category goes under the "title" key.
         */
        fun actionGlobalProviders(category: String?): NavDirections =
            Action(R.id.action_global_providers, Bundle().apply { putString("title", category) })

        fun actionGlobalPromotions(title: String?): NavDirections =
            Action(R.id.action_global_promotions, Bundle().apply { putString("title", title) })

        fun actionGlobalCasino(): NavDirections = ActionOnlyNavDirections(R.id.action_global_casino)

        fun actionGlobalLiveCasino(): NavDirections = ActionOnlyNavDirections(R.id.action_global_liveCasino)

        fun actionGlobalNoviladies(): NavDirections = ActionOnlyNavDirections(R.id.action_global_noviladies)

        fun actionGlobalShortTermPromotions(title: String?, sysname: String, source: PromotionSource): NavDirections =
            Action(R.id.action_global_shortTermPromotions, Bundle().apply {
                putString("title", title)
                putString("sysname", sysname)
                // The enum travels by its name. The receiving side can turn it back with
                // PromotionSource.valueOf.
                putString("source", source.name)
            })
    }
}
