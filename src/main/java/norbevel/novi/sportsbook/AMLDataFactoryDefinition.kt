/*
 * Builds an AMLDataFactory for Koin with no dependencies, ignoring both the scope and the
 * definition parameters, and returns a new instance on each call.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.user_acount.AMLDataFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AMLDataFactoryDefinition : Function2<Scope, DefinitionParameters, AMLDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AMLDataFactory {
        return AMLDataFactory()
    }
}
