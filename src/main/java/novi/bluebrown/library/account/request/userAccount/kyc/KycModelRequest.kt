/*
 * Calls the KYC details endpoint and overrides only the path.
 */
package novi.bluebrown.library.account.request.userAccount.kyc

import novi.bluebrown.library.NoviRequest

class KycModelRequest : NoviRequest() {
    override val path: String = "account-api/kyc-lccp-details"
}
