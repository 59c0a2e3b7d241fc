/*
 * Checks that UserDataFactory builds the product menu from the account configuration held in the
 * shared NoviAccountStorage. The test stores a configuration with only two info-page paths, builds
 * the menu with the league flag off, and compares section order, option destinations and the paths
 * the legal rows carry. The @After hook puts the configuration back to null so this shared state
 * does not reach other tests.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.enums.ProductMenuDestinations
import norbevel.novi.sportsbook.models.product_menu.ProductMenuSettings
import norbevel.novi.sportsbook.models.product_menu.ProductMenuSocial
import norbevel.novi.sportsbook.models.product_menu.ProductMenuTitle
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.AccountConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDataFactoryTest {

    /**
     * The storage is a process-wide singleton, so without this reset a later test would still see
     * this test's terms and KYC pages.
     */
    @After fun clear() { NoviAccountStorage.shared.configuration = null }

    // The product menu: communication and legal sections, then settings and social; legal rows
    // open the configured info pages.
    @Test fun productMenuSectionsAndLinks() {
        NoviAccountStorage.shared.configuration = AccountConfiguration(
            infoPages = AccountConfiguration.InfoPages(termsAndConditions = "/terms", kyc = "/kyc")
        )
        // With the league flag off, the menu is expected to hold exactly the four entries checked
        // below.
        val menu = UserDataFactory().createProductMenu(isNoviLeagueAvailable = false)
        assertEquals(4, menu.size)
        val communication = menu[0] as ProductMenuTitle
        assertEquals(R.string.product_menu_communication_section, communication.titleRes)
        assertEquals(listOf(ProductMenuDestinations.LiveChat, ProductMenuDestinations.Support),
            communication.options.map { it.destination.first })
        val legal = menu[1] as ProductMenuTitle
        assertEquals(10, legal.options.size)
        val terms = legal.options.first { it.titleRes == R.string.product_menu_terms }
        assertEquals(ProductMenuDestinations.WebViewAction to "/terms", terms.destination.first to terms.destination.second)
        assertEquals("/kyc", legal.options.first { it.icon == "KYC" }.destination.second)
        // The configuration above sets only the terms and KYC pages, so the FAQ row's link part is
        // expected to be null.
        assertEquals(null, legal.options.first { it.icon == "faq" }.destination.second)
        assertEquals(ProductMenuSettings(R.string.menu_settings), menu[2])
        assertEquals(ProductMenuSocial(R.string.social_blog), menu[3])
    }
}
