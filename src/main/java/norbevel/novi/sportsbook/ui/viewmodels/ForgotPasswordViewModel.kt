package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The forgot password screen. */
class ForgotPasswordViewModel(application: NovibetApplication, contentResolver: ContentResolver) : BaseViewModel(application)
