/*
 * Sends the user from the home screen to registration.
 */
package norbevel.novi.sportsbook.activities

import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.managers.ActivityRouter
import novi.bluebrown.library.account.NoviAccountStorage

internal class RegistrationRedirect(private val screen: HomeScreen) : () -> Unit {
	override fun invoke() {
		// Marks the user state as handled before navigating, and the cast needs the screen to be a
		// FragmentActivity.
		NoviAccountStorage.shared.userStateBeenHandled = true
		ActivityRouter.gotToRegistrationScreen(screen as FragmentActivity)
	}
}
