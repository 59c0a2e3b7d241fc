package norbevel.novi.sportsbook.utils.extensions

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import norbevel.novi.sportsbook.R

/** Navigates this activity's nav host (nav_host_container) along [directions]. */
fun FragmentActivity.navigateToAction(directions: NavDirections) {
    (supportFragmentManager.findFragmentById(R.id.nav_host_container) as? NavHostFragment)
        ?.navController?.navigate(directions)
}
