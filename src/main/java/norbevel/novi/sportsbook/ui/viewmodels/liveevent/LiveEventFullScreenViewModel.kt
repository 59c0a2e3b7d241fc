package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The full screen live event. */
class LiveEventFullScreenViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
