package norbevel.novi.sportsbook.activities

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import norbevel.novi.sportsbook.utils.extensions.navigateToAction

/** The offer whose games a games page lists, and the view it was opened from. */
class Offer(val view: View?, val sysname: String?, val caption: String?)

/** The games page lists a plain providers' selection. */
object SimpleProviders

/** The casino categories a providers page can be opened for. */
enum class Category(val value: String) {
    Noviladies("noviladies"),
}

/** Opens these directions in the casino screen's navigation. */
fun NavDirections.handleDeeplinking(activity: FragmentActivity) = activity.navigateToAction(this)
