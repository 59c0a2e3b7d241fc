package norbevel.novi.sportsbook.data_factories.casinoLoyalty

/**
 * The data factory of the casino loyalty page, as the Koin module provides it. Nothing in the app calls a member
 * of it yet, so it holds none.
 */
class CasinoLoyaltyDataFactory
