package norbevel.novi.sportsbook.ui.viewmodels.registration

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactoryWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationBonusModelWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationStepFiveViewItem
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Registration step five with the welcome bonus: the offered bonus is chosen and the step submits. */
@RunWith(RobolectricTestRunner::class)
class RegisterStepFiveWelcomeBonusTest {

    @get:Rule val rule = BackendRule()

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @After fun stop() = stopKoin()

    private fun <T> await(read: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    @Test fun theOfferedBonusIsAcceptedWhenTheStepSubmits() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                single { RegistrationStepFivePipeLines() }
                factory { RegisterStepFiveDataFactoryWelcomeBonusFF() }
                viewModel { RegisterStepFiveViewModelWelcomeBonusFF(app, get(), get()) }
            })
        }
        rule.account("nikos", "Secret123")
        rule.login("nikos", "Secret123")
        val viewModel: RegisterStepFiveViewModelWelcomeBonusFF = GlobalContext.get().get()

        viewModel.getData()
        val bonus = await {
            ((viewModel.viewState.value as? ViewState.Loaded)?.result as? RegistrationStepFiveViewItem)
                ?.items?.filterIsInstance<RegistrationBonusModelWelcomeBonusFF>()?.firstOrNull()
        }
        assertEquals(listOf("SPORTS_WB", "CASINO_WB"), bonus.items.map { it.sysname })

        viewModel.startObserverWithLifeCycle(owner)
        val results = mutableListOf<Pair<Boolean, String?>>()
        viewModel.observePostRegisterAction(owner) { results += it }
        viewModel.pipelines.registrationProceed.postValue(true)

        assertEquals(Pair(true, null), await { results.firstOrNull() })
        assertEquals("wb-sports", rule.backend.account("nikos").welcomeBonusId)
    }
}
