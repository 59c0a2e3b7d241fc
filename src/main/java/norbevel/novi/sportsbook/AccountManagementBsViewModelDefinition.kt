/*
 * Creates an AccountManagementBsViewModel from the application passed in at construction and two
 * dependencies the scope resolves by their constructor parameter types; resolution fails if either
 * is unregistered.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AccountManagementBsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AccountManagementBsViewModelDefinition(
    private val application: NovibetApplication,
) : Function2<Scope, DefinitionParameters, AccountManagementBsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AccountManagementBsViewModel {
        return AccountManagementBsViewModel(
            application,
            scope.get(),
            scope.get()
        )
    }
}
