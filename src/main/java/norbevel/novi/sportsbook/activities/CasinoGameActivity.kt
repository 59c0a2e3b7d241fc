package norbevel.novi.sportsbook.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import norbevel.novi.shared_module.utils.TimerManager
import norbevel.novi.sportsbook.managers.PlaytimeReminderHelper
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.utils.delegates.HGCPopUpConformer
import norbevel.novi.sportsbook.utils.delegates.HGCPopUpConformerImpl
import java.lang.ref.WeakReference
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.casino.controllers.CasinoPlayGameController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Subscription

/**
 * Plays a casino game: its page (EXTRA_URL, or the page the backend gives for the game in
 * EXTRA_GAME) in a web view. The user is followed through [UserLoginStateCallback]: a self-excluded
 * or timed-out user is sent out, any other starts the gameplay timer and its reminders; the
 * account pop-ups show over the game.
 */
class CasinoGameActivity : AppCompatActivity() {

    private val userViewModel: UserViewModel by viewModel()

    private val transitionViewModel by lazy {
        CasinoGameTransitionViewModelProvider(this, null, null).invoke() as TransitionViewModel
    }

    private val hgcConformer: HGCPopUpConformer by lazy {
        HGCPopUpConformerImpl(WeakReference(this), userViewModel, FairJobScheduler.shared, transitionViewModel)
    }

    private val playGameController: CasinoPlayGameController by inject()

    private lateinit var webView: WebView
    private var timeDisposable: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true

        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
            ?: intent.getStringExtra(EXTRA_GAME)?.let { fetchGamePage(it) }

        userViewModel.observeUserSingleStream(this) {
            val user = it?.value ?: return@observeUserSingleStream
            hgcConformer.showHgcPopUps(user)
            FairJobScheduler.shared.fireJobs()
            UserLoginStateCallback(user, this).invoke(user)
        }
        userViewModel.fetchSession { }
    }

    private fun fetchGamePage(game: String) {
        playGameController.response.subscribe { result ->
            val page = result.getOrNull() ?: return@subscribe
            runOnUiThread {
                page.url?.let { webView.loadUrl(it) } ?: Toast.makeText(this, page.errorMessage, Toast.LENGTH_LONG).show()
            }
        }.also { playGameController.disposable.add(it) }
        playGameController.initRequest(game)
        playGameController.fetchData()
    }

    /** The gameplay clock runs while a casino screen shows (the casino section starts it too). */
    override fun onResume() {
        super.onResume()
        TimerManager.start()
    }

    fun observeGameplayTime() {
        // Drops the previous subscription first, so only one reminder callback is ever active.
        timeDisposable?.unsubscribe()
        timeDisposable = TimerManager.gameplayTimer.subscribe {
            PlaytimeReminderHelper.showReminderIfLimitReached(it, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timeDisposable?.unsubscribe()
        playGameController.disposable.clear()
        webView.destroy()
    }

    companion object {
        const val EXTRA_URL = "CasinoGameActivity.URL"
        const val EXTRA_GAME = "CasinoGameActivity.GAME"
    }
}
