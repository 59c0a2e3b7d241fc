/*
 * Builds an AMLViewFactory for Koin, taking its one dependency from the scope by inferred type and
 * ignoring definition parameters.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.view_factory.AMLViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AMLViewFactoryDefinition : Function2<Scope, DefinitionParameters, AMLViewFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AMLViewFactory {
        return AMLViewFactory(scope.get())
    }
}
