package norbevel.novi.sportsbook.ui.viewmodels.special_competition

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.special_competition.SpecialStatsDataFactory

/** The special statistics of a special competition. */
class SpecialStatsViewModel(application: NovibetApplication, dataFactory: SpecialStatsDataFactory) : BaseViewModel(application)
