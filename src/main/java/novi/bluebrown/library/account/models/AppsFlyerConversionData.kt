/*
 * Turns a conversion-data map into a typed record with four string fields.
 */
package novi.bluebrown.library.account.models

data class AppsFlyerConversionData(
    val affC: String,
    val bTag: String,
    val campaignId: String,
    val installTime: String
) {
    companion object {
        fun createConversionModel(conversionData: Map<String, Any>): AppsFlyerConversionData {
            // A missing key or a non-String value gives an empty string, so a numeric af_c_id
            // yields a campaignId of "".
            return AppsFlyerConversionData(
                affC = conversionData["af_siteid"] as? String ?: "",
                bTag = conversionData["af_sub_siteid"] as? String ?: "",
                campaignId = conversionData["af_c_id"] as? String ?: "",
                installTime = conversionData["install_time"] as? String ?: ""
            )
        }
    }
}
