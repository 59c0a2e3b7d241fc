/*
 * Koin definition function returning a new RegisterStepFiveDataFactoryWelcomeBonusFF with no
 * dependencies; it feeds the welcome-bonus variant of the step-five view model, not the plain
 * RegisterStepFiveViewModel.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactoryWelcomeBonusFF
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterStepFiveDataFactoryWelcomeBonusFFDefinition :
    Function2<Scope, DefinitionParameters, RegisterStepFiveDataFactoryWelcomeBonusFF> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RegisterStepFiveDataFactoryWelcomeBonusFF {
        return RegisterStepFiveDataFactoryWelcomeBonusFF()
    }
}
