package norbevel.novi.sportsbook.utils.delegates

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Tells the user of a fragment's or an activity's event that it was cancelled. */
class EventCancellationDelegate {
    constructor(fragment: Fragment)
    constructor(activity: AppCompatActivity)
}
