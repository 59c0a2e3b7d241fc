/*
 * Groups the event channels shared by the government registration screen and its listeners.
 * One-shot SingleLiveEvent signals carry focus, terms clicks, proceeding and option selection.
 * Others trigger navigation to login, the government web view or the regular registration flow. A
 * MutableSharedFlow carries field updates.
 */
package norbevel.novi.sportsbook.fragments.registration.pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import kotlin.Pair
import kotlin.Triple
import kotlin.Unit
import kotlinx.coroutines.flow.MutableSharedFlow
import novi.bluebrown.library.account.models.RegexValidation
import novi.bluebrown.library.account.models.RegisterOptionModel

class RegistrationGovPipeLines : PipelinesConformer {
    val focusState = SingleLiveEvent<Unit>()
    /**
     * Built with no replay or buffer. If nobody is collecting, an emitted value is dropped.
     * Otherwise emit suspends until every collector has taken it.
     */
    val registrationItemUpdate= MutableSharedFlow<Triple<String, String, List<RegexValidation>>>()
    val clickableTerms = SingleLiveEvent<ClickableTerms>()
    val registrationProceed = SingleLiveEvent<Boolean>()
    val sysnameOptionModelSelect =
        SingleLiveEvent<Pair<String, RegisterOptionModel>>()
    val goToLoginEvent = SingleLiveEvent<Boolean>()
    val goToGovWebView = SingleLiveEvent<Boolean>()
    val goToRegistrationFlow = SingleLiveEvent<Boolean>()
}
