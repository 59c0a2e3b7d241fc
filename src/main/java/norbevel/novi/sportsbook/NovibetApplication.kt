package norbevel.novi.sportsbook

import android.app.Application
import novi.bluebrown.library.ConnectionManagerStorage

class NovibetApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The backend's base URLs: the resource setting, or the system property that overrides it.
        ConnectionManagerStorage.shared.useSetting(getString(R.string.base_url), getString(R.string.base_sb_url))
    }
}
