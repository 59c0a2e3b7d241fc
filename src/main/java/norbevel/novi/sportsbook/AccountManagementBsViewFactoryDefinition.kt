/*
 * Builds an AccountManagementBsViewFactory for Koin; its single constructor argument is resolved
 * from the scope by inferred type, so that type must be registered before this runs.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.view_factory.detailsAccountViews.accountManagementBs.AccountManagementBsViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountManagementBsViewFactoryDefinition : Function2<Scope, DefinitionParameters, AccountManagementBsViewFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountManagementBsViewFactory {
        return AccountManagementBsViewFactory(scope.get())
    }
}
