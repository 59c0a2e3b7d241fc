/*
 * Holds the web locations listed in the account configuration, grouped as account pages, info
 * pages and navigation links. Every field is nullable with a null default, so a section or page
 * the server leaves out reads as null.
 */
package novi.bluebrown.library.account.models

/**
 * The account configuration: where the account and info pages live on the web site.
 */
data class AccountConfiguration(
    val accountPages: AccountPages? = null,
    val infoPages: InfoPages? = null,
    val navigationLinks: NavigationLinks? = null
) {
    /**
     * The pages for moving money in and out.
     */
    data class AccountPages(val deposit: String? = null, val withdraw: String? = null)

    /**
     * Each legal or help page may be null on its own.
     */
    data class InfoPages(
        val aboutUs: String? = null,
        val complaints: String? = null,
        val info: String? = null,
        val kyc: String? = null,
        val nativeCasinoFaq: String? = null,
        val privacyPolicy: String? = null,
        val promotionsTermsAndConditions: String? = null,
        val responsibleGambling: String? = null,
        val rules: String? = null,
        val taxOnWinnings: String? = null,
        val termsAndConditions: String? = null
    )

    /**
     * The relative link used for web views, as the server sends it.
     */
    data class NavigationLinks(val webviewsRelativeLink: String? = null)
}
