/*
 * Describes a sessionless GET request for the currency configuration. Its query map is built once,
 * at construction, from a fixed lowercase domain and the caller's language.
 */
package novi.bluebrown.library.sportsbook.request.currency

import novi.bluebrown.library.NoviRequest

class CurrencyConfigRequest(lang: String) : NoviRequest(){
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var path: String = "nat/config/api/GetCurrencyConfig"
    /**
     * This must stay declared above queryParameter, because initializers run top to bottom and the
     * map reads it. It evaluates to "gr".
     */
    private val domain = "GR".lowercase()
    /**
     * Unlike the other fixed overrides here, this has a real backing field, so assigning a new map
     * replaces it.
     */
    override var queryParameter: Map<String, String> = mutableMapOf<String,String>().apply {
        put("domain",domain)
        put("lang",lang)
    }
    override var sessionLess: Boolean
        get() = true
        set(value) {}

}
