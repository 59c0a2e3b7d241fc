/*
 * Supplies a CountrySelectionBottomSheetDataFactory to the Koin container, with no dependencies.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.data_factories.CountrySelectionBottomSheetDataFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CountrySelectionBottomSheetDataFactoryDefinition : Function2<Scope, DefinitionParameters, CountrySelectionBottomSheetDataFactory> {
    /**
     * Each call returns a new instance built with no arguments, so it holds no application
     * reference.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CountrySelectionBottomSheetDataFactory()
}
