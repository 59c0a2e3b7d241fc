/*
 * Koin definition for RegisterStepFourViewModel, combining the application held by this definition
 * with a RegisterStepFourDataFactory resolved from the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepFourDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFourViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RegisterStepFourViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, RegisterStepFourViewModel> {
    /**
     * Fails if RegisterStepFourDataFactory has no registered definition. The parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegisterStepFourViewModel(application, scope.get<RegisterStepFourDataFactory>())
}
