package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The app update screen. */
class UpdateViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
