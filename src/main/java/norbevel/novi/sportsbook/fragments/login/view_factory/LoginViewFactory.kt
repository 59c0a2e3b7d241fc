/*
 * Renders the login form in Compose. The typed username, password, visibility flag and remember-me
 * choice are kept in remembered local state, seeded from the LoginViewItem. The item also supplies
 * the hints, the error text and the button's enabled and loading flags. On click, the three
 * current values are posted together as a Triple to the loginClick of pipelines, which is the only
 * way the form's input leaves this class. A preview at the end builds the screen from a fresh
 * LoginPipeLines and hand-made models.
 */
package norbevel.novi.sportsbook.fragments.login.view_factory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.login.pipelines.LoginPipeLines
import norbevel.novi.sportsbook.fragments.login.viewitem.LoginViewItem
import norbevel.novi.sportsbook.fragments.login.viewitem.PasswordInputModel
import norbevel.novi.sportsbook.fragments.login.viewitem.PreLoginAction
import norbevel.novi.sportsbook.fragments.login.viewitem.UserNameInputModel
import norbevel.novi.sportsbook.fragments.registration.ButtonModelLogin

/**
 * Draws the login screen from a [LoginViewItem]: username and password fields (with their hints,
 * the server's error under the password and a visibility toggle), remember me, and the login
 * button, which sends what was typed on [pipelines].
 */
class LoginViewFactory(val pipelines: LoginPipeLines) {

    @Composable
    fun initComposable(item: LoginViewItem) {
        // remember has no keys, so these values are seeded once. A later item with different text
        // or checkbox state does not reset the fields while this composable stays in composition.
        val userName = remember { mutableStateOf(item.userName.text) }
        val password = remember { mutableStateOf(item.password.text) }
        // The password starts hidden. The trailing button flips this state, which switches the
        // field between masked and plain text.
        val passwordVisible = remember { mutableStateOf(false) }
        val rememberMe = remember { mutableStateOf(item.rememberMe.isChecked) }
        Column(Modifier.fillMaxWidth().padding(32.dp)) {
            TextField(
                value = userName.value,
                onValueChange = { userName.value = it },
                label = { UsernameHintText(item.userName)() },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag(item.userName.sysname)
            )
            TextField(
                value = password.value,
                onValueChange = { password.value = it },
                label = { PasswordHintText(item.password)() },
                singleLine = true,
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { PasswordVisibilityButton(passwordVisible, R.drawable.ic_password_visibility)() },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag(item.password.sysname)
            )
            // The error line appears only when the text is neither null nor empty, so an empty
            // string hides it just like null.
            item.password.errorText?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = colorResource(id = R.color.colorDeepPink))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = rememberMe.value, onCheckedChange = { rememberMe.value = it })
                Text(text = stringResource(item.rememberMe.title))
            }
            // The click sends what is currently in the fields and checkbox, not the item's
            // original values.
            Button(
                onClick = { pipelines.loginClick.postValue(Triple(userName.value, password.value, rememberMe.value)) },
                enabled = item.button.isEnabled && !item.button.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (item.button.isLoading) CircularProgressIndicator() else Text(text = stringResource(R.string.login))
            }
        }
    }
}

/**
 * Preview only: shows the layout with empty username and password text and remember me unchecked,
 * without any live data.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun DefaultPreviewLogin() {
    val viewFactory: LoginViewFactory = LoginViewFactory(LoginPipeLines())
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
