/*
 * Click callback that posts ClickableTerms.TERMS to the clickableTerms stream of the factory's
 * pipelines.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import norbevel.novi.sportsbook.fragments.registration.pipelines.ClickableTerms
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines

class ClickableTermsAction(
    private val factory: RegistrationGovViewFactory
) : () -> Unit {

    /**
     * factory.pipelines must be a RegistrationGovPipeLines, or the cast throws ClassCastException.
     */
    override fun invoke() {
        (factory.pipelines as RegistrationGovPipeLines).clickableTerms
            .postValue(ClickableTerms.TERMS)

    }
}
