package novi.bluebrown.library.account.models

/**
 * Each check is 1 when verified and 2 while its documents are under review.
 */
data class DocumentVerification(
    val kyc: Int? = null,
    val id: Int? = null,
    val age: Int? = null,
    val address: Int? = null
) {
    fun kycVerificationStatus(): DocumentStatus = when (kyc) {
        1 -> DocumentStatus.OK
        2 -> DocumentStatus.PENDING
        else -> DocumentStatus.NOT_VERIFIED
    }
}
