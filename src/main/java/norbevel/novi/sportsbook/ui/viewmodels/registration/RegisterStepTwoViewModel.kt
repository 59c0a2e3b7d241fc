package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterStepTwoDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepTwoPipeLines

/** The view model of the registration step two screen, with the constructor its Koin binding passes. */
class RegisterStepTwoViewModel(
    application: NovibetApplication,
    pipelines: RegistrationStepTwoPipeLines,
    dataFactory: RegisterStepTwoDataFactory
) : BaseViewModel(application)
