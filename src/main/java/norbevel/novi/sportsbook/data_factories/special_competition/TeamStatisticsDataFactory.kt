package norbevel.novi.sportsbook.data_factories.special_competition

/**
 * The data factory of the team statistics of a competition, as the Koin module provides it. Nothing in the app calls a member
 * of it yet, so it holds none.
 */
class TeamStatisticsDataFactory
