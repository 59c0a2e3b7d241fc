package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The self exclusion screen. */
class SelfExcludeUserViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
