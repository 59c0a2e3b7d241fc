/*
 * Builds the data models for the product menu list. createProductMenu returns an ArrayList<Any>
 * that holds, in a fixed order, a communication section title with its options, a legal section
 * title with its options, a settings entry and a social entry. The legal options get their page
 * URLs from the shared account storage configuration. Because the list is typed Any, whatever
 * renders it must check each element's type to decide how to draw it.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.enums.ProductMenuDestinations
import norbevel.novi.sportsbook.models.product_menu.ProductMenuOption
import norbevel.novi.sportsbook.models.product_menu.ProductMenuSettings
import norbevel.novi.sportsbook.models.product_menu.ProductMenuSocial
import norbevel.novi.sportsbook.models.product_menu.ProductMenuTitle

import novi.bluebrown.library.account.NoviAccountStorage

class UserDataFactory {

    companion object {
        const val URL_WEBVIEW_PRODUCT = "https://product-pages.example/webview/"
    }

    var userStateHandled: Boolean? = null

    /**
     * Builds product menu ListView
     */
    fun createProductMenu(
        isNoviLeagueAvailable: Boolean,
        shouldShowNoviBoard: Boolean = false,
        shouldShowGiftWheel: Boolean = false,
    ): ArrayList<Any> {
        // The list is typed Any so that section titles, the settings model and the social model
        // can sit in one list; the order of the add calls below is the order the menu shows.
        val productMenuModelList = arrayListOf<Any>()
        // Each option pairs a string resource with a Triple whose first slot picks the
        // destination. These two have nothing in the other slots, so they carry no URL. The
        // trailing string (passed as icon in the FAQ entry) names the option's icon.
        val communicationOptions = listOf<ProductMenuOption>(
            ProductMenuOption(
                R.string.product_menu_communication_section_live,
                Triple(ProductMenuDestinations.LiveChat, null, null),
                null,
                "liveChat"
            ),
            ProductMenuOption(
                R.string.product_menu_communication_section_other,
                Triple(ProductMenuDestinations.Support, null, null),
                null,
                "contactUs"
            )
        )
        productMenuModelList.add(
            ProductMenuTitle(
                R.string.product_menu_communication_section,
                communicationOptions
            )
        )
        // Each legal option puts a page URL in the Triple's second slot, read through safe calls
        // on NoviAccountStorage.shared.configuration. If the configuration or infoPages is null,
        // that URL is null and the option is still added. The values are read only when this
        // method runs, so a later configuration change shows up only after the menu is rebuilt.
        val legalOptions = listOf<ProductMenuOption>(
            ProductMenuOption(
                R.string.product_menu_about,
                Triple(
                    ProductMenuDestinations.WebViewAction,
                    NoviAccountStorage.shared.configuration?.infoPages?.aboutUs,
                    null
                ),
                null,
                "company"
            ),
            ProductMenuOption(
                R.string.product_menu_terms,
                Triple(ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.termsAndConditions, null),
                null,
                "termsAndConditions"
            ),
            ProductMenuOption(
                R.string.product_menu_promotions,
                Triple(
                    ProductMenuDestinations.WebViewAction,
                    NoviAccountStorage.shared.configuration?.infoPages?.promotionsTermsAndConditions,
                    null
                ),
                null,
                "generalPromotionsTerms"
            ),
            ProductMenuOption(
                R.string.product_menu_rules,
                Triple(ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.rules, null),
                null,
                "regulations"
            ),
            ProductMenuOption(
                R.string.product_menu_faq,
                Triple(ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.nativeCasinoFaq, null),
                icon = "faq"
            ),
            ProductMenuOption(
                R.string.product_menu_responsible,
                Triple(ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.responsibleGambling, null),
                null,
                "responsibleGambling"
            ),
            ProductMenuOption(
                R.string.product_menu_kyc,
                Triple(ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.kyc, null),
                null,
                "KYC"
            ),
            ProductMenuOption(
                R.string.product_menu_privacy_policy,
                Triple(
                    ProductMenuDestinations.WebViewAction,
                    NoviAccountStorage.shared.configuration?.infoPages?.privacyPolicy, null
                ),
                null,
                "privacyPolicy"
            ),
            ProductMenuOption(
                R.string.product_menu_complaints,
                Triple(
                    ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.complaints,
                    null
                ),
                null,
                "complains"
            ),
            ProductMenuOption(
                R.string.product_menu_tax,
                Triple(
                    ProductMenuDestinations.WebViewAction, NoviAccountStorage.shared.configuration?.infoPages?.taxOnWinnings,
                    null
                ),
                null,
                "taxOverProfit"
            )
        )
        // The legal section goes right after the communication section, making it the second
        // top-level element.
        productMenuModelList.add(
            ProductMenuTitle(
                R.string.product_menu_legal_section,
                legalOptions
            )
        )
        // The settings entry has only a title resource; it has no option list, unlike the two
        // sections.
        productMenuModelList.add(
            ProductMenuSettings(
                R.string.menu_settings
            )
        )

        // The social entry comes last, so the list ends up with four top-level elements, and the
        // options are nested inside the two titles.
        productMenuModelList.add(
            ProductMenuSocial(
                R.string.social_blog
            )
        )
        // Each call builds and returns a new list, so callers may change it without affecting
        // later calls.
        return productMenuModelList
    }

    /**
     * Builds user menu ListView; the list is currently always empty.
     */
    fun createUserMenu(
        isNotKycVerified: Boolean,
        withdrawUrl: String?,
        inboxIndicator: Boolean? = false
    ): ArrayList<Any> {
        // Returns a new mutable list on each call, so a caller can add to it freely.
        return arrayListOf()
    }
}
