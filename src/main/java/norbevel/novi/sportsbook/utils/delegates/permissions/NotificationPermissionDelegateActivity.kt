package norbevel.novi.sportsbook.utils.delegates.permissions

import androidx.appcompat.app.AppCompatActivity
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate

/** Asks an activity's user for the notification permission. */
class NotificationPermissionDelegateActivity(activity: AppCompatActivity, getStringDelegate: GetStringDelegate)
