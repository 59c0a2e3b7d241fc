package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The support chat rating screen. */
class ZendDeskRateViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
