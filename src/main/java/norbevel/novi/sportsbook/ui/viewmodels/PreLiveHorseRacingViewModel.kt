package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.HorseEventDataFactory
import norbevel.novi.sportsbook.data_factories.PreLiveDataFactory

/** The pre-live horse racing page. */
class PreLiveHorseRacingViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: PreLiveDataFactory,
    horseEventDataFactory: HorseEventDataFactory
) : BaseViewModel(application)
