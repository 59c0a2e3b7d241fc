package norbevel.novi.sportsbook.data_factories

import java.util.Locale
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.account_menu.kyc.KycAddressAdditionalInfoModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycAddressModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycButtonModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycCardTextModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycCardsModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycCommonModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycNationalityDropDownModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycPostalCodeCityModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycStepModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycTooltipModel
import novi.bluebrown.library.account.models.LCCPDetailsResponse

/**
 * The data factory of the identity check (Mexico), as the Koin module provides it: the form of
 * the next document the server requires, or the payment cards once no document is required.
 */
class KycDataFactoryMX {
    /** The document the user verifies: an identity document or a proof of address. */
    enum class DocumentType { ID, ADDRESS }

    private val idFields = listOf("nationalityId", "documentAuthorityCountryCode", "documentExpirationDate")
    private val addressFields = listOf("postalCode", "city", "address")

    fun documentType(details: LCCPDetailsResponse?): DocumentType? = when (details?.documentsRequired?.firstOrNull()) {
        "id" -> DocumentType.ID
        "address" -> DocumentType.ADDRESS
        else -> null
    }

    /** The rows of [type]'s form; its button is enabled once [fields] holds each required field. */
    fun createData(type: DocumentType?, cards: List<String>, fields: Map<String, String>): List<Any> = when (type) {
        DocumentType.ID -> listOf(
            KycStepModel(1, R.string.kyc_step_id),
            KycNationalityDropDownModel(nationalities(), fields["nationalityId"]),
            KycCommonModel("documentAuthorityCountryCode", R.string.kyc_document_country, "[A-Za-z]{2}"),
            KycCommonModel("documentExpirationDate", R.string.kyc_document_expiration, "\\d{2}/\\d{2}/\\d{4}"),
            KycCommonModel("ssn", R.string.kyc_ssn, "[A-Za-z0-9]{18}"),
            KycTooltipModel(R.string.kyc_id_tooltip),
            KycButtonModel(R.string.kyc_verify, fields.keys.containsAll(idFields))
        )
        DocumentType.ADDRESS -> listOf(
            KycStepModel(2, R.string.kyc_step_address),
            KycPostalCodeCityModel(R.string.kyc_postal_code, R.string.kyc_city),
            KycAddressModel(R.string.kyc_address),
            KycAddressAdditionalInfoModel(R.string.kyc_address_additional_info),
            KycTooltipModel(R.string.kyc_address_tooltip),
            KycButtonModel(R.string.kyc_verify, fields.keys.containsAll(addressFields))
        )
        null -> if (cards.isEmpty()) emptyList() else listOf(
            KycStepModel(3, R.string.kyc_step_card),
            KycCardTextModel(R.string.kyc_card_text),
            KycCardsModel(cards)
        )
    }

    /** Every country by its ISO code, named in the device's language. */
    private fun nationalities() = Locale.getISOCountries().map { it to Locale("", it).displayCountry }.sortedBy { it.second }
}
