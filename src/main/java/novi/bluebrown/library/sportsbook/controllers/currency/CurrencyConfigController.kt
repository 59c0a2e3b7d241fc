package novi.bluebrown.library.sportsbook.controllers.currency

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.sportsbook.request.currency.CurrencyConfigRequest
import novi.bluebrown.library.sportsbook.response.CurrencyConfigModel

/**
 * The currency config of the domain in the given language; call initRequest before fetchData.
 */
class CurrencyConfigController :
    ResultController<CurrencyConfigModel>({ reply, request -> deserialize<CurrencyConfigModel>(reply, request) }) {

    fun initRequest(lang: String) {
        request = CurrencyConfigRequest(lang)
    }
}
