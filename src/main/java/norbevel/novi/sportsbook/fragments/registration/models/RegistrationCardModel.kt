/*
 * Registration card item that supplies its title, description and button text as Int overrides.
 */
package norbevel.novi.sportsbook.fragments.registration.models

data class RegistrationCardModel(
    override val title: Int,
    override val description: Int,
    override val buttonText: Int,
) : GovRegistrationViewItems()
