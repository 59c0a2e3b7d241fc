/*
 * Supplies a new AccountManagementBsPipelines to Koin on each call; it has no constructor
 * dependencies, so the scope and parameters are left unused.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.compose_pipelines.AccountManagementBsPipelines

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountManagementBsPipelinesDefinition : Function2<Scope, DefinitionParameters, AccountManagementBsPipelines> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountManagementBsPipelines {
        return AccountManagementBsPipelines()
    }
}
