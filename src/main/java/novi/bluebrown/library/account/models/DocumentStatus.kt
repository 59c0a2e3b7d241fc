/*
 * The three states DocumentVerification maps its numeric kyc code into.
 */
package novi.bluebrown.library.account.models

enum class DocumentStatus {
    OK,
    PENDING,
    NOT_VERIFIED
}
