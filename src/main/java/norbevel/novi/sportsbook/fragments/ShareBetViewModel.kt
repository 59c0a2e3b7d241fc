package norbevel.novi.sportsbook.fragments

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The share bet screen. */
class ShareBetViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
