package norbevel.novi.sportsbook.ui.viewmodels.userbets

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The closed bets screen. */
class ClosedBetsViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
