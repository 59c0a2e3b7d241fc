package norbevel.novi.sportsbook.data_factories.special_competition

/**
 * The data factory of the player statistics screen, as the Koin module provides it; the mappings it
 * stands for are the extensions in PlayerStatisticsDataFactory.kt. Nothing calls a member of it yet.
 */
class PlayerStatisticsDataFactory
