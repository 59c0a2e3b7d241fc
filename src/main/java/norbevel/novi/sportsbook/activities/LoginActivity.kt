/*
 * Hosts the Compose login form and ties it to the user session. A click on the form's loginClick
 * sets loginPending, shows loading and starts the login. User updates are ignored unless a login
 * is pending, so a user posted before the click neither closes the screen nor shows an error.
 */
package norbevel.novi.sportsbook.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.fragments.login.view_factory.LoginViewFactory
import norbevel.novi.sportsbook.fragments.login.viewitem.LoginViewItem
import norbevel.novi.sportsbook.models.UserModelUpdateData
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.LoginViewModel
import novi.bluebrown.library.models.Response
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The login screen: the form logs in through [UserViewModel.loginUser]; a logged-in user closes
 * it with RESULT_OK, a refused login shows the server's message under the password.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    private val viewFactory by lazy { LoginViewFactory(viewModel.pipelines) }
    private var loginPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                (viewModel.viewState.value as? ViewState.Loaded)?.let {
                    viewFactory.initComposable(it.result as LoginViewItem)
                }
            }
        })
        viewModel.postData()
        viewModel.pipelines.loginClick.observe(this) { (userName, password, rememberMe) ->
            loginPending = true
            viewModel.setLoading()
            userViewModel.loginUser(userName, password, rememberMe, false)
        }
        // A logout posts no user (null).
        userViewModel.observeUser(this) { response: Response<UserModelUpdateData>? ->
            if (!loginPending) return@observeUser
            // An error ends the pending login and shows its message. The form stays open for
            // another try.
            if (response?.error != null) {
                loginPending = false
                viewModel.showError(response.error.message)
            } else if (response?.value?.userModel?.isAuthenticated == true) {
                // Any other update, neither an error nor an authenticated user, leaves the login
                // pending.
                loginPending = false
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
