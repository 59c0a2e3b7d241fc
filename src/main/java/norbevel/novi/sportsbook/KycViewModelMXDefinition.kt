/*
 * Builds a KycViewModelMX for the Koin container from the application instance that the definition
 * holds.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.KycViewModelMX
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class KycViewModelMXDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, KycViewModelMX> {
    /**
     * Unlike the view model definitions that take a data factory, this one resolves nothing from
     * the scope, so it needs no other registration.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): KycViewModelMX {
        return KycViewModelMX(application = application)
    }
}
