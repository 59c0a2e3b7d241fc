/*
 * Card with FAQ list; overrides title and buttonText, leaving description null.
 */
package norbevel.novi.sportsbook.fragments.registration.models

data class FaqsCardModel(
    override val title: Int,
    override val buttonText: Int,
    val hasError: Boolean? = false,
    val faqsList: List<Faq>,
) : GovRegistrationViewItems()
