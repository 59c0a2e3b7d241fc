package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The view model of the registration verification screen, with the constructor its Koin binding passes. */
class VerificationViewModel(
    application: NovibetApplication
) : BaseViewModel(application)
