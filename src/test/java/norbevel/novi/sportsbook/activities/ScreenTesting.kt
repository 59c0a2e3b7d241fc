package norbevel.novi.sportsbook.activities

import android.os.Looper
import java.time.Duration
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.data_factories.UserDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.UserCookieSingleton
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegate
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegateImpl
import norbevel.novi.sportsbook.wearables.harmony.HuaweiWearManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds; a [step] also moves the clock that far each time, so
 * paused frames (fragment transitions) run too.
 */
fun idleUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Koin with the user view model every screen has, as the app's module binds it, and [screen]. */
fun startScreenKoin(app: NovibetApplication, screen: Module) {
    stopKoin()
    startKoin {
        androidContext(app)
        modules(module {
            single { HuaweiWearManager() }
            single<BetRadioServiceDelegate> { BetRadioServiceDelegateImpl(app) }
            factory { UserCookieSingleton() }
            viewModel { UserViewModel(app, UserDataFactory()) }
        }, screen)
    }
}
