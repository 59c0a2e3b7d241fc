/*
 * Builds a LimitsViewModel from the application captured in this class and a LimitsDataFactory
 * resolved from the Koin scope, which LimitsDataFactoryDefinition can supply; definition
 * parameters are ignored.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.LimitsDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.LimitsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class LimitsViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, LimitsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LimitsViewModel {
        return LimitsViewModel(
            application,
            scope.get<LimitsDataFactory>()
        )
    }
}
