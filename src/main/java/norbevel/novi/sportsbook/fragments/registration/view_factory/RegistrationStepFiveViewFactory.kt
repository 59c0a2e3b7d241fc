package norbevel.novi.sportsbook.fragments.registration.view_factory

import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines

/** The registration step five view factory over its pipelines, as its Koin definition builds it; nothing built calls a member of it yet. */
class RegistrationStepFiveViewFactory(val pipelines: RegistrationStepFivePipeLines)
