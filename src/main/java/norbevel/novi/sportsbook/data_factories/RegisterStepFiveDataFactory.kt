package norbevel.novi.sportsbook.data_factories

/**
 * The data factory of the plain registration step five: it builds the same items and request as the
 * welcome-bonus one.
 */
class RegisterStepFiveDataFactory : RegisterStepFiveDataFactoryWelcomeBonusFF()
