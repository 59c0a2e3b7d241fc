package norbevel.novi.sportsbook.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import norbevel.novi.shared_module.utils.TimerManager

/**
 * Watches the app's process while the casino is open: the timers' clock runs only while the app
 * is in the foreground.
 */
class CasinoActivityLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) = TimerManager.start()

    override fun onStop(owner: LifecycleOwner) = TimerManager.stop()
}
