package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterInitialDataFactory
import norbevel.novi.sportsbook.pipelines.RegistrationPipeLines

/** The view model of the registration start screen, with the constructor its Koin binding passes. */
class RegistrationInitialViewModel(
    application: NovibetApplication,
    pipelines: RegistrationPipeLines,
    dataFactory: RegisterInitialDataFactory
) : BaseViewModel(application)
