package norbevel.novi.sportsbook.fragments.login.viewitem

import norbevel.novi.compose_arch_module.ViewFactoryModel
import norbevel.novi.sportsbook.fragments.registration.ButtonModelLogin

/** The login screen: its two fields, the two pre-login choices and the button. */
data class LoginViewItem(
    val userName: UserNameInputModel,
    val password: PasswordInputModel,
    val rememberMe: PreLoginAction,
    val touchLogin: PreLoginAction,
    val button: ButtonModelLogin
) : ViewFactoryModel

/** [hint] is a string resource; an empty [errorText] shows no error. */
data class UserNameInputModel(val hint: Int, val errorText: String?, val text: String, val sysname: String)

data class PasswordInputModel(val hint: Int, val errorText: String?, val text: String, val sysname: String)

data class PreLoginAction(val title: Int, val isChecked: Boolean, val sysname: String, val label: String)
