package norbevel.novi.sportsbook.ui.viewmodels.userbets

import com.google.gson.JsonElement
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel

/**
 * Without live data the bets still show: a failed live-data request answers with none.
 */
internal fun fetchLiveEventsAllDataError(callBack: (Array<OpenBetsLiveDataModel>) -> Unit): (Throwable) -> Unit =
    { callBack(emptyArray()) }

/**
 * The event header opens the event page: its bet context id, whether it is live, and its caption.
 */
internal fun fetchDataForNavigationEvent(callBack: (Triple<String, Boolean, String>) -> Unit): (Result<JsonElement>) -> Unit =
    { result -> result.getOrNull()?.asJsonObject?.let { callBack(Triple(it.text("betContextId"), it.get("isLive")?.asBoolean == true, it.text("caption"))) } }

/**
 * The competition header opens the competition's coupon, which is never live.
 */
internal fun fetchDataForNavigationCompetition(callBack: (Triple<String, Boolean, String>) -> Unit): (Result<JsonElement>) -> Unit =
    { result -> result.getOrNull()?.asJsonObject?.let { callBack(Triple(it.text("betContextId"), false, it.text("caption"))) } }

private fun com.google.gson.JsonObject.text(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

/**
 * With no one looking at the list (off the bets tab) the open bets are not followed live: the
 * fetch leaves the SignalR channels it joined.
 */
suspend fun OpenBetsViewModel.refreshOpenBets() {
    openBetsController.stopSignalRObservation()
}

/**
 * Shows the open bets stored last again, as the list's observer does for a new response.
 */
internal fun observeOpenBets(viewModel: OpenBetsViewModel): () -> Unit = {
    viewModel.dataFactory.previousOpenModelRef?.let(viewModel.openBetsObserver)
}
