/*
 * Describes a GET on the casino search path that sends the constructor's filters and search text
 * as query parameters.
 */
package novi.bluebrown.library.casino.request

import novi.bluebrown.library.NoviRequest

class CasinoSearchRequest(private val textInput: String, private val filters: String) :
    NoviRequest() {
    override var path: String = "cas/search"
    override var method: Method
        get() = Method.GET
        set(value) {}
    /**
     * Assignments are ignored, and each read builds a new map.
     */
    override var queryParameter: MutableMap<String, String>?
        get() = mutableMapOf(
            "filters" to filters,
            "searchTerms" to textInput
        )
        set(value) {}
}
