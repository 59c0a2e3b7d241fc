package norbevel.novi.sportsbook.fragments.registration.view_factory

/** The registration step one view factory, as the Koin module provides it; nothing built calls a member of it yet. */
class RegistrationStepOneViewFactory
