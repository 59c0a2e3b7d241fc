/*
 * Koin definition that produces RegisterStepTwoDataFactory with no constructor arguments, and
 * RegisterStepTwoViewModelDefinition obtains it through a scope lookup.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.RegisterStepTwoDataFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterStepTwoDataFactoryDefinition :
    Function2<Scope, DefinitionParameters, RegisterStepTwoDataFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        RegisterStepTwoDataFactory()
}
