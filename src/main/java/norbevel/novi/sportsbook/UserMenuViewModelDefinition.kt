/*
 * Builds a UserMenuViewModel from the held application and a data factory resolved from the Koin
 * scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class UserMenuViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, UserMenuViewModel> {
    /**
     * Named arguments pass the application and the resolved factory, and resolving dataFactory by
     * type throws if no definition for it exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = UserMenuViewModel(
        application = application,
        dataFactory = scope.get()
    )
}
