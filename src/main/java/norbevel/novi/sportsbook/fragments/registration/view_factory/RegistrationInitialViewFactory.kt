package norbevel.novi.sportsbook.fragments.registration.view_factory

import norbevel.novi.sportsbook.pipelines.RegistrationPipeLines

/** The registration start view factory over its pipelines, as its Koin definition builds it; nothing built calls a member of it yet. */
class RegistrationInitialViewFactory(val pipelines: RegistrationPipeLines)
