/*
 * Card item setting title and description, leaving buttonText null.
 */
package norbevel.novi.sportsbook.fragments.registration.models

data class GovRegistrationCardModel(
    override val title: Int,
    override val description: Int,
    val hasError: Boolean? = false,
) : GovRegistrationViewItems()
