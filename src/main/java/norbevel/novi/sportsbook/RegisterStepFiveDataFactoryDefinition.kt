/*
 * Koin definition that builds a RegisterStepFiveDataFactory with a no-argument constructor, using
 * neither the scope nor the definition parameters.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterStepFiveDataFactoryDefinition :
    Function2<Scope, DefinitionParameters, RegisterStepFiveDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegisterStepFiveDataFactory()
}
