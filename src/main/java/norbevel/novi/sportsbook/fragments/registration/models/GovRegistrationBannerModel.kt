/*
 * Wraps an optional banner and derives two address strings from it once, at construction.
 */
package norbevel.novi.sportsbook.fragments.registration.models

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.registration.BannerPostRegistration

class GovRegistrationBannerModel(@JvmField val banner: BannerPostRegistration?) : GovRegistrationViewItems() {
    val url = "https://native.bookmaker.example/" + banner?.source
    /**
     * Configured info-page base followed by the banner's action link.
     */
    val action = NoviAccountStorage.shared.configuration?.infoPages?.info + banner?.actionButtons?.actionLink
}
