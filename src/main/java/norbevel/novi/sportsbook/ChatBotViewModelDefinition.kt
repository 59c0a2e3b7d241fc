/*
 * Builds a ChatBotViewModel from the held application plus a user view model taken from the Koin
 * scope.
 */
package norbevel.novi.sportsbook

import norbevel.novi.sportsbook.ui.viewmodels.ChatBotViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ChatBotViewModelDefinition(private val application: NovibetApplication): Function2<Scope, DefinitionParameters, ChatBotViewModel> {
    /**
     * scope.get() resolves userViewModel by its declared type, so that type must be registered in
     * the same container or resolution throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ChatBotViewModel(
        application = application,
        userViewModel = scope.get()
    )
}
