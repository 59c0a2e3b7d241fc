/*
 * Koin definition returning a fresh AccountManagementBsDataFactory; the factory takes no
 * arguments, so neither the scope nor the definition parameters are consulted.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.user_acount.AccountManagementBsDataFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountManagementBsDataFactoryDefinition : Function2<Scope, DefinitionParameters, AccountManagementBsDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountManagementBsDataFactory {
        return AccountManagementBsDataFactory()
    }
}
