/*
 * Builds a RegistrationInitialViewModel from the captured application, plus RegistrationPipeLines
 * and RegisterInitialDataFactory resolved from the Koin scope. RegistrationPipeLinesDefinition and
 * RegisterInitialDataFactoryDefinition can provide those two types; definition parameters go
 * unused.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterInitialDataFactory
import norbevel.novi.sportsbook.pipelines.RegistrationPipeLines
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegistrationInitialViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RegistrationInitialViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, RegistrationInitialViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegistrationInitialViewModel {
        return RegistrationInitialViewModel(
            application,
            scope.get<RegistrationPipeLines>(),
            scope.get<RegisterInitialDataFactory>()
        )
    }
}
