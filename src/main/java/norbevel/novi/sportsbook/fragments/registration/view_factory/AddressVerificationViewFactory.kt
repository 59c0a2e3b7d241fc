package norbevel.novi.sportsbook.fragments.registration.view_factory

import norbevel.novi.sportsbook.fragments.registration.pipelines.AddressVerificationPipeLines

/** The registration address verification view factory over its pipelines, as its Koin definition builds it; nothing built calls a member of it yet. */
class AddressVerificationViewFactory(val pipelines: AddressVerificationPipeLines)
