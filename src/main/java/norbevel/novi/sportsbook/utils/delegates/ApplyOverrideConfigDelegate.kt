package norbevel.novi.sportsbook.utils.delegates

import androidx.appcompat.app.AppCompatActivity

/** Applies the app's configuration overrides to an activity. */
interface ApplyOverrideConfigDelegate

class ApplyOverrideConfigDelegateImpl(activity: AppCompatActivity) : ApplyOverrideConfigDelegate
