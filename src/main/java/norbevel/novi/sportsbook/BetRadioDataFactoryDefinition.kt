/*
 * Koin definition function that returns a new BetRadioDataFactory on every invocation, ignoring
 * scope and parameters because the constructor takes no arguments.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.BetRadioDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BetRadioDataFactoryDefinition :
    Function2<Scope, DefinitionParameters, BetRadioDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BetRadioDataFactory {
        return BetRadioDataFactory()
    }
}
