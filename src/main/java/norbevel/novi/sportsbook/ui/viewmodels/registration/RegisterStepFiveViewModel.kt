package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines

/** The view model of the registration step five screen, with the constructor its Koin binding passes. */
class RegisterStepFiveViewModel(
    application: NovibetApplication,
    pipelines: RegistrationStepFivePipeLines,
    dataFactory: RegisterStepFiveDataFactory
) : BaseViewModel(application)
