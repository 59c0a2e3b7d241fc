package norbevel.novi.sportsbook.utils.delegates

import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import novi.bluebrown.library.account.NoviAccountStorage

/** Reacts once to a user whose registration is still pending (bonus or verification step left). */
interface RegistrationCheckStateConformer {
    fun checkRegistrationState(onPending: () -> Unit)
}

class RegistrationCheckStateConformerImpl(private val userViewModel: UserViewModel) : RegistrationCheckStateConformer {

    /**
     * Runs onPending for a pending registration not handled yet; what onPending starts (the
     * registration redirect) marks it handled.
     */
    override fun checkRegistrationState(onPending: () -> Unit) {
        if (NoviAccountStorage.shared.userStateBeenHandled || !userViewModel.userStatusPending()) return
        onPending()
    }
}
