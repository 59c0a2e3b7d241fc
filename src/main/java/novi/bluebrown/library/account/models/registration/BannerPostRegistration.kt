package novi.bluebrown.library.account.models.registration

import novi.bluebrown.library.models.BannerActionButtons

/**
 * The banner shown on a registration step: its image path and where it leads.
 */
data class BannerPostRegistration(val source: String? = null, val actionButtons: BannerActionButtons? = null)
