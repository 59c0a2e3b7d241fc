/*
 * Koin definition that builds an AddressVerificationDataFactory when the container resolves that
 * type.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.AddressVerificationDataFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddressVerificationDataFactoryDefinition :
    Function2<Scope, DefinitionParameters, AddressVerificationDataFactory> {
    /**
     * Reads neither the scope nor the parameters, and each call constructs a new factory.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AddressVerificationDataFactory()
}
