/*
 * Koin definition for RegistrationStepFivePipeLines, built with no arguments.
 * RegistrationStepFiveViewFactoryDefinition resolves this type from the scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationStepFivePipeLinesDefinition :
    Function2<Scope, DefinitionParameters, RegistrationStepFivePipeLines> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegistrationStepFivePipeLines()
}
