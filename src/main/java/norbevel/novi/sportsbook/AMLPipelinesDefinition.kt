/*
 * Koin definition that creates a new AMLPipelines on each call; it needs nothing from the scope
 * and ignores any definition parameters.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.compose_pipelines.AMLPipelines

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AMLPipelinesDefinition : Function2<Scope, DefinitionParameters, AMLPipelines> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AMLPipelines {
        return AMLPipelines()
    }
}
