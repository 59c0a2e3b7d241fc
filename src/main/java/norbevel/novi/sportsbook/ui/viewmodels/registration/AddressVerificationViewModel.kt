package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.AddressVerificationDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.AddressVerificationPipeLines

/** The view model of the registration address verification screen, with the constructor its Koin binding passes. */
class AddressVerificationViewModel(
    application: NovibetApplication,
    pipelines: AddressVerificationPipeLines,
    dataFactory: AddressVerificationDataFactory
) : BaseViewModel(application)
