/*
 * Detects a bet slip addition in a link. The text after the first "betslipadd=" is split on ":"
 * into an id, an odd id and a group id and handed to HomeScreen.addToBetSlipDeepLink. The function
 * returns true only when that handoff happens.
 */
package norbevel.novi.sportsbook.utils.delegates

import androidx.fragment.app.FragmentActivity

import norbevel.novi.sportsbook.activities.HomeScreen

internal class ShouldAddToBetSlipFunction(
    private val activity: FragmentActivity
)  : (String) -> Boolean {
    override fun invoke(data: String): Boolean {
        if (data.contains("betslipadd=")) {
            val itemModel = data.substringAfter("betslipadd=").split(":")
            val id = itemModel.firstOrNull()
            val oddId = if (itemModel.isNotEmpty() && itemModel.size >= 2) {
                itemModel[1]
            } else null
            // Example: "betslipadd=11:22:33" gives ("11","22","33"), and "11:22" gives an empty
            // group id; with four or more pieces, the last piece becomes the group id.
            val groupId =  if (itemModel.size >= 3) itemModel.lastOrNull() else null
            if (activity is HomeScreen) {
                activity.addToBetSlipDeepLink().invoke(Triple(id.orEmpty(), oddId.orEmpty(), groupId.orEmpty()))
                return true
            }
        }
        return false
    }

}
