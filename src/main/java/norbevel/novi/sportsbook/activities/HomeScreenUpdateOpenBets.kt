/*
 * Turns an update type into one open-bets view-model call, always under the
 * "observeOpenBetsRequest" key.
 */
package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.models.UpdateBetsType

fun HomeScreen.updateOpenBets(type: UpdateBetsType, isUserBets: Boolean) {
	when (type) {
		UpdateBetsType.REFRESH -> {
			Unit.let(openBetsViewModel.refresh("observeOpenBetsRequest", !isUserBets))
		}
		UpdateBetsType.CLEAR -> {
			openBetsViewModel.clearCache("observeOpenBetsRequest")
		}
		else -> {
			// Any type other than REFRESH or CLEAR fetches, passing the inverse of isUserBets.
			openBetsViewModel.fetchData(!isUserBets, "observeOpenBetsRequest")
		}
	}
}
