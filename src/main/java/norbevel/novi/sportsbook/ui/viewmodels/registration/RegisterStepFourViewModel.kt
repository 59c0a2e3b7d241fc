package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterStepFourDataFactory

/** The view model of the registration step four screen, with the constructor its Koin binding passes. */
class RegisterStepFourViewModel(
    application: NovibetApplication,
    dataFactory: RegisterStepFourDataFactory
) : BaseViewModel(application)
