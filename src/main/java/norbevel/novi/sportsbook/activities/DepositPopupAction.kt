/*
 * Handles a deposit tap from a pop-up: it logs a deposit-click analytics event, runs the screen's
 * own deposit-click callback, then opens the deposit page in a web view.
 */
package norbevel.novi.sportsbook.activities

import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import novi.bluebrown.library.account.NoviAccountStorage

private class DepositPopupAction(private val screen: HomeScreen) : () -> Unit {
	override fun invoke() {
		screen.ga4Analytics.trackGA4Event(
			GA4EventName.deposit_click,
			screenName = GA4ScreenName.SportsPromotions,
			params = mapOf("deposit_click_from" to "PopUp")
		)
		screen.ga4DepositClick.invoke()
		// The URL is null when the shared configuration or its account pages are absent, and the
		// cast throws unless the screen is a FragmentActivity.
		ActivityRouter.gotoWebViewScreen(
			context = screen as FragmentActivity,
			url = NoviAccountStorage.shared.configuration?.accountPages?.deposit,
			isGiftcard = false
		)
	}
}
