/*
 * Koin definition function that returns a new argument-free LimitsDataFactory on each call;
 * LimitsViewModelDefinition resolves this type from the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.LimitsDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LimitsDataFactoryDefinition : Function2<Scope, DefinitionParameters, LimitsDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LimitsDataFactory {
        return LimitsDataFactory()
    }
}
