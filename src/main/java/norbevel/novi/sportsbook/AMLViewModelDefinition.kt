/*
 * Creates an AMLViewModel from the stored application and two scope-resolved dependencies, each
 * looked up by the type its constructor parameter declares; definition parameters go unused.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AMLViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AMLViewModelDefinition(
    private val application: NovibetApplication,
) : Function2<Scope, DefinitionParameters, AMLViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AMLViewModel {
        return AMLViewModel(
            application,
            scope.get(),
            scope.get()
        )
    }
}
