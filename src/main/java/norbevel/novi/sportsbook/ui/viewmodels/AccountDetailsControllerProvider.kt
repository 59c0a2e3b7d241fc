package norbevel.novi.sportsbook.ui.viewmodels

import novi.bluebrown.library.account.controllers.userAccount.AccountDetailsController

/**
 * A singleton used to initialize user account details model
 */
private object AccountDetailsControllerProvider : () -> AccountDetailsController {
	/**
	 * Each call builds a new controller; nothing is cached or shared between calls.
	 */
	override fun invoke(): AccountDetailsController {
		return AccountDetailsController()
	}
}
