package norbevel.novi.sportsbook

import android.app.Application
import novi.bluebrown.library.ConnectionManagerStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class NovibetApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The backend's base URLs: the resource setting, or the system property that overrides it.
        ConnectionManagerStorage.shared.useSetting(getString(R.string.base_url), getString(R.string.base_sb_url))
        startKoin {
            androidContext(this@NovibetApplication)
            modules(Modules.modules(this@NovibetApplication))
        }
    }

    /** Only emulated runs end the application; stopping Koin lets the next run start it again. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
