package novi.bluebrown.library.account.models

/**
 * What the analytics events report of the user; a KYC status of 0 means not known.
 */
data class UserAnalyticsModel(
    val id: Int? = null,
    val nonDepositor: Boolean? = null,
    val kycStatus: Int? = null,
    val kycStatusId: Int? = null,
    val kycStatusAddress: Int? = null
)
