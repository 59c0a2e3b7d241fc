package norbevel.novi.sportsbook.ui.viewmodels.special_competition

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.special_competition.PlayerStatisticsDataFactory

/** The player statistics of a special competition. */
class PlayerStatisticsViewModel(
    application: NovibetApplication,
    dataFactory: PlayerStatisticsDataFactory
) : BaseViewModel(application)
