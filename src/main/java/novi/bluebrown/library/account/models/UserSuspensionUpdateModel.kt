package novi.bluebrown.library.account.models

/**
 * A change of the user's KYC suspension.
 */
class UserSuspensionUpdateModel
