package norbevel.novi.sportsbook

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.ui.viewmodels.BetRadioViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.registry.InstanceRegistry
import org.robolectric.Robolectric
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

    // Every binding of the module resolves; the delegates that take their host or context as a
    // parameter are handed an activity and a fragment. (Koin 3.0 keeps
    // its registry internal to Kotlin callers; the JVM getter reads it.)
    @OptIn(KoinInternalApi::class)
    @Test fun everyBindingOfTheModuleResolves() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val unresolved = koin.scopeRegistry.rootScope.let { it.javaClass.getMethod("getInstanceRegistry").invoke(it) as InstanceRegistry }.instances.values.map { it.beanDefinition }.distinct()
            .filterNot { definition ->
                runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(activity, Fragment()) } }.isSuccess
            }
        assertEquals(emptyList<String>(), unresolved.map { "${it.primaryType.simpleName} ${it.qualifier?.value.orEmpty()}" })
    }
}
