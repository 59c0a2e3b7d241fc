package norbevel.novi.sportsbook.fragments.login.pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent

/** What the login screen's composables send out. */
class LoginPipeLines : PipelinesConformer {
    /** Username, password and the remember-me choice, on a tap of the login button. */
    val loginClick = SingleLiveEvent<Triple<String, String, Boolean>>()
}
