/*
 * Provides the BetRadioServiceDelegate interface to Koin by constructing
 * BetRadioServiceDelegateImpl with the application held by this definition, so anything resolving
 * it sees only the interface type.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegate
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegateImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class BetRadioServiceDelegateDefinition(
    private val application: NovibetApplication,
) : Function2<Scope, DefinitionParameters, BetRadioServiceDelegate> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BetRadioServiceDelegate {
        return BetRadioServiceDelegateImpl(application)
    }
}
