package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import novi.bluebrown.library.sportsbook.controllers.EventController
import novi.bluebrown.library.sportsbook.controllers.LiveEventInPlayController

/** The related matches screen. */
class RelatedMatchViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    eventController: EventController,
    liveEventInPlayController: LiveEventInPlayController
) : BaseViewModel(application)
