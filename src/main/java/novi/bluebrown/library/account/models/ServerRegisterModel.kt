package novi.bluebrown.library.account.models

import novi.bluebrown.library.account.models.registration.BannerPostRegistration

/**
 * The registration form the server hands out (useraccount/Registration-Get-Model), with its banner.
 */
data class ServerRegisterModel(val fields: RegisterFieldsModel? = null, val banner: BannerPostRegistration? = null)
