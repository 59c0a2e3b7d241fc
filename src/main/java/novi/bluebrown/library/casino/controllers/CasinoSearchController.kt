package novi.bluebrown.library.casino.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.casino.models.CasinoSearchResponse
import novi.bluebrown.library.casino.request.CasinoSearchRequest

/**
 * The casino games whose name holds the typed text; call initRequest before fetchData.
 */
class CasinoSearchController :
    ResultController<CasinoSearchResponse>({ reply, request -> deserialize<CasinoSearchResponse>(reply, request) }) {

    fun initRequest(textInput: String, filters: String) {
        request = CasinoSearchRequest(textInput, filters)
    }
}
