package norbevel.novi.sportsbook.ui.viewmodels.special_competition

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.special_competition.TeamStatisticsDataFactory

/** The team statistics of a special competition. */
class TeamStatisticsViewModel(
    application: NovibetApplication,
    dataFactory: TeamStatisticsDataFactory
) : BaseViewModel(application)
