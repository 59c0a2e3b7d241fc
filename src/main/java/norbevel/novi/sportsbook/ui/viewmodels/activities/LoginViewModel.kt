/*
 * Every state is a freshly built login form: post rebuilds the whole view item with empty username
 * and password text, and only the password field's error text and the button's loading flag change
 * between calls. postData gives the plain form, setLoading the form with the button loading, and
 * showError the form with the server's message under the password field.
 */
package norbevel.novi.sportsbook.ui.viewmodels.activities

import norbevel.novi.compose_arch_module.BaseViewModel
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.login.pipelines.LoginPipeLines
import norbevel.novi.sportsbook.fragments.login.viewitem.LoginViewItem
import norbevel.novi.sportsbook.fragments.login.viewitem.PasswordInputModel
import norbevel.novi.sportsbook.fragments.login.viewitem.PreLoginAction
import norbevel.novi.sportsbook.fragments.login.viewitem.UserNameInputModel
import norbevel.novi.sportsbook.fragments.registration.ButtonModelLogin

/** The login screen's state: the form, a login under way, or the error the server gave. */
class LoginViewModel(app: NovibetApplication) :
    BaseViewModel<LoginPipeLines, LoginViewItem>(app, LoginPipeLines()) {

    override fun postData() = post()

    fun setLoading() = post(isLoading = true)

    /**
     * A null message becomes an empty error text, not the plain form's null.
     */
    fun showError(message: String?) = post(errorText = message.orEmpty())

    /**
     * With both defaults this is the plain form: no error and no loading.
     */
    private fun post(errorText: String? = null, isLoading: Boolean = false) {
        handleViewModelState(
            ViewState.Loaded(
                LoginViewItem(
                    UserNameInputModel(R.string.username_hint, null, "", USERNAME),
                    PasswordInputModel(R.string.register_password_hint, errorText, "", PASSWORD),
                    PreLoginAction(R.string.login_btn_rememberMe, false, "remember", "remember"),
                    PreLoginAction(R.string.login, false, "touch", "login"),
                    ButtonModelLogin(true, isLoading)
                )
            )
        )
    }

    companion object {
        /**
         * These keys go into the input models as the ids of the username and password fields.
         */
        const val USERNAME = "username"
        const val PASSWORD = "password"
    }
}
