package norbevel.novi.sportsbook.fragments.registration.view_factory

import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepThreePipeLines

/** The registration step three view factory over its pipelines, as its Koin definition builds it; nothing built calls a member of it yet. */
class RegistrationStepThreeViewFactory(val pipelines: RegistrationStepThreePipeLines)
