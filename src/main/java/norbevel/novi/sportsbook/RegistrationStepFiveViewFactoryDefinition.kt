/*
 * Koin definition that creates RegistrationStepFiveViewFactory with the
 * RegistrationStepFivePipeLines found in the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepFiveViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationStepFiveViewFactoryDefinition :
    Function2<Scope, DefinitionParameters, RegistrationStepFiveViewFactory> {
    /**
     * The pipelines lookup depends on RegistrationStepFivePipeLinesDefinition being registered,
     * and the definition parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegistrationStepFiveViewFactory(scope.get<RegistrationStepFivePipeLines>())
}
