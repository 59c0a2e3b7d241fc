/*
 * Pipeline step that reads totalCount from an open-bets response, defaulting to 0 when it is
 * absent. It reports the count to the callback, stores it on the factory's title binder model and
 * returns the response unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal class OpenBetsDataFactoryUpdateOpenBetsCountFromResponse1(private val updateOpenBetsCountCallback: (Int) -> Unit, private val factory: OpenBetsDataFactory) : Lambda<OpenBetsResponse>(1), (OpenBetsResponse) -> OpenBetsResponse {
    override fun invoke(openBetsModel: OpenBetsResponse): OpenBetsResponse {
        val openBetsCount = openBetsModel.totalCount ?: 0
        updateOpenBetsCountCallback.invoke(openBetsCount)
        // copy replaces the whole model, keeping its other fields and changing only openBetsCount.
        factory.openBetsTitleBinderModel = factory.openBetsTitleBinderModel.copy(openBetsCount = openBetsCount)
        return openBetsModel
    }
}
