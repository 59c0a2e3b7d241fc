/*
 * Koin definition that creates a BetRadioZenDeskChatViewModel from the application passed to this
 * class's constructor; it needs nothing from the scope or from the parameters.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.BetRadioZenDeskChatViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class BetRadioZenDeskChatViewModelDefinition(private val application: NovibetApplication) :
    Function2<Scope, DefinitionParameters, BetRadioZenDeskChatViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BetRadioZenDeskChatViewModel {
        return BetRadioZenDeskChatViewModel(application)
    }
}
