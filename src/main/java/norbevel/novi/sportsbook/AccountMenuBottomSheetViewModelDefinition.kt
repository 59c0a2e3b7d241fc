/*
 * Builds an AccountMenuBottomSheetViewModel for the Koin container from the application instance
 * that the definition holds.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AccountMenuBottomSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AccountMenuBottomSheetViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, AccountMenuBottomSheetViewModel> {
    /**
     * Each call constructs a new view model, and nothing is read from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AccountMenuBottomSheetViewModel(application)
}
