/*
 * Wraps an optional banner as a registration item, optional by default, deriving two address
 * strings once at construction.
 */
package norbevel.novi.sportsbook.fragments.registration.models

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.registration.BannerPostRegistration

class RegistrationBannerModel(
    @JvmField val banner: BannerPostRegistration?,
    override val validationField: RegisterValidationFields = RegisterValidationFields(true, "banner"),
    override val isRequired: Boolean = false,
) : RegistrationViewItems() {
    val url = "https://native.bookmaker.example/" + banner?.source
    /**
     * Info-page base from shared configuration, then the banner's action link.
     */
    val action = NoviAccountStorage.shared.configuration?.infoPages?.info + banner?.actionButtons?.actionLink
}
