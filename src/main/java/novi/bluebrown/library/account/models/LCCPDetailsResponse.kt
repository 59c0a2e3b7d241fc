package novi.bluebrown.library.account.models

import kotlinx.serialization.Serializable

/**
 * The user's KYC (LCCP) details.
 */
@Serializable
data class LCCPDetailsResponse(
    val kycStatus: Int? = null,
    val isKycValid: Boolean? = null,
    val documentsRequired: List<String>? = null,
    /** The payment cards still to verify, by their masked numbers. */
    val cards: List<String>? = null
)
