package norbevel.novi.sportsbook

import android.app.Application
import norbevel.novi.sportsbook.ui.viewmodels.BetRadioViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Start: the application starts Koin with the app's module. */
@RunWith(RobolectricTestRunner::class)
class NovibetApplicationTest {

    @Test fun theApplicationStartsKoinWithTheAppModule() {
        val koin = GlobalContext.get()
        assertSame(RuntimeEnvironment.getApplication(), koin.get<Application>())
        assertSame(BetRadioViewModel::class.java, koin.get<BetRadioViewModel>().javaClass)
    }
}
