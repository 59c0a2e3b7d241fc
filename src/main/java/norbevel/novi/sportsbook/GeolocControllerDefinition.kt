/*
 * Supplies a GeolocController from the account library to the Koin container.
 */
package norbevel.novi.sportsbook

import novi.bluebrown.library.account.controllers.GeolocController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GeolocControllerDefinition : Function2<Scope, DefinitionParameters, GeolocController> {
    /**
     * The controller is built with no arguments and takes nothing from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GeolocController()
}
