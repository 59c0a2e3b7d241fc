/*
 * Builds argument-free navigation directions for the two actions this screen uses.
 */
package norbevel.novi.sportsbook.fragments.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import norbevel.novi.sportsbook.R

/**
 * The private constructor leaves only the companion factories usable.
 */
class RegistrationGovFragmentDirections private constructor() {
  companion object {
    fun govToOne(): NavDirections = ActionOnlyNavDirections(R.id.gov_to_one)

    fun govToWebView(): NavDirections = ActionOnlyNavDirections(R.id.gov_to_web_view)
  }
}
