/*
 * Builds the registration-model POST, taking its query parameters from stored conversion data and
 * its body from the affiliate arguments.
 */
package novi.bluebrown.library.account.request

import com.google.gson.JsonObject
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.NoviAccountStorage

internal class RegisterParamsRequest(private val affiliateId: String?, private val affiliateType: String?) : NoviRequest() {

    override var path = "useraccount/Registration-Get-Model"

    /**
     * Read once when the request is constructed, so later changes to storage are not seen by this
     * instance.
     */
    private val cvData = NoviAccountStorage.shared.appsFlyerConversionData

    /**
     * Left null when no conversion data is stored; otherwise maps aff, btag and camp from it.
     */
    override var queryParameter: Map<String, String>? = cvData?.let { cvd ->
        mutableMapOf(
                "aff" to cvd.affC,
                "btag" to cvd.bTag,
                "camp" to cvd.campaignId
        )
    }

    override var method: Method
        get() = Method.POST
        set(value) {}

    override var body: String?
        get() = JsonObject().apply {
            add("bannerModel", JsonObject().apply {
                addProperty("channel", "mobile")
                addProperty("folderPath", "site-banners/registration-banners")
                addProperty("pageType", "sports")
                addProperty("path", "default")
                addProperty("affiliateID", affiliateId)
                // Gson records the null as an explicit JSON null under landingID.
                add("landingID", null)
            })
            add("affiliationModel", JsonObject().apply {
                // The key falls back to affC, so affiliateType null with affiliateId "42" gives
                // {"affC":"42"}.
                addProperty(affiliateType ?: "affC", affiliateId)
            })
        }.toString()
        set(value) {}
}
