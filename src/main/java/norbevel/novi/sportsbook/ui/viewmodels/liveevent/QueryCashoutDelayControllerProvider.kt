/*
 * Supplies a new QueryCahsoutDelayController on each call, as a no-argument function that the view
 * model can hold and invoke.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.controllers.userbets.QueryCahsoutDelayController

/**
 * QueryCashoutDelayControllerProvider creates the
 * QueryCahsoutDelayController for the view model
 *
 * */
internal object QueryCashoutDelayControllerProvider: () -> QueryCahsoutDelayController
{
	override fun invoke(): QueryCahsoutDelayController
	{
		return QueryCahsoutDelayController()
	}
}
