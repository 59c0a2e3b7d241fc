/*
 * Picks footer text colour and logo resource from the background flag; a null flag counts as
 * light.
 */
package norbevel.novi.sportsbook.models

import norbevel.novi.sportsbook.R

data class EventEEEPFooterViewModel(
    val isDarkBackground: Boolean? = false
) {

    val color: Int = if (isDarkBackground == true) R.color.white else R.color.black
    val image: Int = if (isDarkBackground == true) R.drawable.logo_eeep_footer_light else R.drawable.logo_eeep_footer_dark
}
