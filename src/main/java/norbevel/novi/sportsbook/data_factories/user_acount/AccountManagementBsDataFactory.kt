package norbevel.novi.sportsbook.data_factories.user_acount

/**
 * The data factory of the account management sheet, as the Koin module provides it. Nothing in the app calls a member
 * of it yet, so it holds none.
 */
class AccountManagementBsDataFactory
