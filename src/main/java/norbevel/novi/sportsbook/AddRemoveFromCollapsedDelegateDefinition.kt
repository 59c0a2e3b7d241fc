/*
 * Supplies an AddRemoveFromCollapsedDelegate to the Koin container and needs nothing from the
 * scope or the application.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.utils.extensions.AddRemoveFromCollapsedDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddRemoveFromCollapsedDelegateDefinition : Function2<Scope, DefinitionParameters, AddRemoveFromCollapsedDelegate> {
    /**
     * Every invocation returns a fresh delegate built with no arguments.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AddRemoveFromCollapsedDelegate()
}
