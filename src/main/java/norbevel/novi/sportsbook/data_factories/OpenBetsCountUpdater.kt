/*
 * Pass-through step that reports the response's total count to the callback, sending 0 when the
 * count is null, and returns the response unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal class OpenBetsCountUpdater(
    private val updateOpenBetsCountCallback: (Int) -> Unit
) : (OpenBetsResponse) -> OpenBetsResponse {
    override fun invoke(openBetsModel: OpenBetsResponse): OpenBetsResponse =
        openBetsModel.also { updateOpenBetsCountCallback.invoke(it.totalCount ?: 0) }
}
