package norbevel.novi.sportsbook.fragments.login.view_factory

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.login.pipelines.LoginPipeLines
import norbevel.novi.sportsbook.fragments.login.viewitem.LoginViewItem
import norbevel.novi.sportsbook.fragments.login.viewitem.PasswordInputModel
import norbevel.novi.sportsbook.fragments.login.viewitem.PreLoginAction
import norbevel.novi.sportsbook.fragments.login.viewitem.UserNameInputModel
import norbevel.novi.sportsbook.fragments.registration.ButtonModelLogin

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun DefaultPreviewLogin() {
    // The preview builds its own LoginPipeLines, so it shows layout only.
    val viewFactory: LoginViewFactory = LoginViewFactory(LoginPipeLines())
    // Both fields start empty, so the hints are what the preview shows.
    val usernameModel = UserNameInputModel(
        R.string.username_hint,
        null,
        "",
        ""
    )
    val passwordModel =
        PasswordInputModel(
            R.string.register_password_hint,
            null,
            "",
            ""
        )
    // Both pre-login actions start unchecked.
    viewFactory.initComposable(
        LoginViewItem(
            usernameModel,
            passwordModel,
           PreLoginAction(R.string.login_btn_rememberMe, false, "remeber", "remember"),
            PreLoginAction(R.string.login, false, "touch", "login"),
            ButtonModelLogin(true, false)
        )
    )
}
