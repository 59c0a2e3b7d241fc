/*
 * Holds the event channels for registration step five. One-shot SingleLiveEvent signals carry
 * terms and sysname span clicks, proceeding and bonus-scheme choices. They also carry favorite
 * team, limit time and limit option selections, option-model selection and focus requests. Two
 * MutableSharedFlows stream field updates and bonus extra-option text.
 */
package norbevel.novi.sportsbook.fragments.registration.pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.fragments.registration.models.BonusOptions
import norbevel.novi.sportsbook.fragments.registration.models.LimitTimeSelection
import norbevel.novi.sportsbook.fragments.registration.models.LimitType
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitFreeTextModel
import kotlin.Pair
import kotlin.Triple
import kotlin.Unit
import kotlinx.coroutines.flow.MutableSharedFlow
import novi.bluebrown.library.account.models.RegexValidation
import novi.bluebrown.library.account.models.RegisterOptionModel
import novi.bluebrown.library.account.models.limits.Options

class RegistrationStepFivePipeLines : PipelinesConformer {
    val clickableTerms = SingleLiveEvent<ClickableTerms>()
    val registrationProceed = SingleLiveEvent<Boolean>()
    val bonusSchemeSysname = SingleLiveEvent<String>()
    val registrationItemBonusData = SingleLiveEvent<Pair<Boolean, BonusOptions>>()
    val clickableSysnameSpan = SingleLiveEvent<String>()
    val bonusSchemeSysnameWelcomeBonusFF = SingleLiveEvent<Pair<String, String>>()
    val favoriteTeam = SingleLiveEvent<String>()
    val limitSelection = SingleLiveEvent<LimitTimeSelection>()
    val limitSelectionOption = SingleLiveEvent<Pair<LimitType, Options>>()
    val sysnameOptionModelSelect = SingleLiveEvent<Pair<String, RegisterOptionModel>>()
    val focusState = SingleLiveEvent<Unit>()
    /**
     * Uses the default configuration: no replay and no buffer. Values emitted while nothing
     * collects are lost, and a slow collector makes the emitter suspend.
     */
    val registrationItemUpdate= MutableSharedFlow<Triple<String, String, List<RegexValidation>>>()
    /**
     * Unlike the other channels, this one is declared var, so the flow can be replaced. A
     * collector keeps receiving from whichever instance it read.
     */
    var bonusExtraOptionMutableShared = MutableSharedFlow<Pair<OptionLimitFreeTextModel, String>>()
}
