package norbevel.novi.sportsbook.data_factories

/**
 * The data factory of registration step three, as the Koin module provides it. Nothing in the app calls a member
 * of it yet, so it holds none.
 */
class RegisterStepThreeDataFactory
