package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterStepThreeDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepThreePipeLines

/** The view model of the registration step three screen, with the constructor its Koin binding passes. */
class RegisterStepThreeViewModel(
    application: NovibetApplication,
    pipelines: RegistrationStepThreePipeLines,
    dataFactory: RegisterStepThreeDataFactory
) : BaseViewModel(application)
