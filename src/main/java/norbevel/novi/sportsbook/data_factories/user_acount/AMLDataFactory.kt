package norbevel.novi.sportsbook.data_factories.user_acount

/**
 * The data factory of the AML (anti-money-laundering) screens, as the Koin module provides it. Nothing in the app calls a member
 * of it yet, so it holds none.
 */
class AMLDataFactory
