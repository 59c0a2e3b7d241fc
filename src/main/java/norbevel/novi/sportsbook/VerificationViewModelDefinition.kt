/*
 * Koin definition for VerificationViewModel, whose only constructor argument is the application
 * captured when this definition object is created. The scope and parameters go unused.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.registration.VerificationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class VerificationViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, VerificationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        VerificationViewModel(application)
}
