/*
 * Sealed item base; title, description, buttonText stay null unless overridden.
 */
package norbevel.novi.sportsbook.fragments.registration.models

sealed class GovRegistrationViewItems {
    open val title: Int? = null
    open val description: Int? = null
    open val buttonText: Int? = null
}
