/*
 * Builds an AMLRiskViewFactory for Koin, taking its single constructor dependency from the scope
 * by inferred type; definition parameters are ignored.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.view_factory.AMLRiskViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AMLRiskViewFactoryDefinition : Function2<Scope, DefinitionParameters, AMLRiskViewFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AMLRiskViewFactory {
        return AMLRiskViewFactory(scope.get())
    }
}
