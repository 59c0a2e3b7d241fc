package norbevel.novi.sportsbook.ui.viewmodels.novileague

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.NoviLeagueMainDataFactory
import norbevel.novi.sportsbook.data_factories.NoviLeagueTotalsDataFactory

/** The novileague container screen. */
class NovileagueContainerViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    totalsDataFactory: NoviLeagueTotalsDataFactory,
    mainDataFactory: NoviLeagueMainDataFactory
) : BaseViewModel(application)
