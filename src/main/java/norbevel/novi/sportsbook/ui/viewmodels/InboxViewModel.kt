package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The inbox screen. */
class InboxViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
