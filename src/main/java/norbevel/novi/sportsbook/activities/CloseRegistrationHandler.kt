package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.managers.GA4StageName

/** Closing registration: the funnel event of the step it was closed at, then the screen closes. */
internal fun closeRegistrationHandler(activity: RegistrationActivity): (GA4StageName) -> Unit = { stageName ->
    activity.viewModel.gA4RegistrationEventClick(
        GA4ScreenName.Registration,
        activity.gA4Analytics,
        stageName,
        GA4EventName.registration_funnel
    )
    activity.finish()
}
