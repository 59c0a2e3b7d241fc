/*
 * Routes a decoded deep link to a screen: invoke reads the destination, url and extraData from
 * UrlToDestinationData and branches on the destination, calling an ActivityRouter helper for each
 * known case. Ids come either from extraData or from the last "/" segment of the url, and the
 * pre-live branches hand parsing to the conformer, which also supplies the bet slip check. Parse
 * failures mostly fall back to the pre-live page or to opening the raw url in a web view. Any
 * destination without its own branch opens the url in a web view.
 */
package norbevel.novi.sportsbook.utils.delegates

import android.util.Log

import androidx.fragment.app.FragmentActivity

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.CasinoInnerDestinations
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.goToCasino
import norbevel.novi.sportsbook.managers.ActivityRouter.goToCasinoShortTerm
import norbevel.novi.sportsbook.managers.ActivityRouter.goToCasinoSubCategory
import norbevel.novi.sportsbook.managers.ActivityRouter.goToHomeFromOffers
import norbevel.novi.sportsbook.managers.ActivityRouter.goToPreLiveFromDeepLink
import norbevel.novi.sportsbook.managers.ActivityRouter.goToShortTermPromotion
import norbevel.novi.sportsbook.managers.ActivityRouter.goToWebCasinoGameActivity
import norbevel.novi.sportsbook.managers.ActivityRouter.gotToNovileague
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoAccount
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoHomeScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoHorseRacingEventScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoLiveChatForm
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoLiveEventScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoLoginScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoPreliveEventScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoWebViewActionScreen
import norbevel.novi.sportsbook.managers.ActivityRouter.gotoWebViewScreen
import norbevel.novi.sportsbook.managers.UrlToDestinationData
import norbevel.novi.sportsbook.models.casino.CasinoNavigationTabs
import norbevel.novi.sportsbook.models.enums.WebViewActionName
import norbevel.novi.sportsbook.models.local.prelive.FilterModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel.MenuFragmentTypes
import norbevel.novi.sportsbook.utils.extensions.removeLanguageFromUrl

import java.net.URL

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.UniversalLinksDestinationsMap
import novi.bluebrown.library.sportsbook.request.PromotionSource

/**
 * Implementing the function type (UrlToDestinationData) -> Unit lets an instance be passed
 * wherever a plain callback is expected. Every navigation starts from activity, and conformer
 * provides the id parsers and the bet slip check used by the pre-live branches.
 */
internal class DeepLinkingHandler(
    private val activity: FragmentActivity,
    private val conformer: DeepLinkManagerConformerImpl
) : (UrlToDestinationData) -> Unit {
    override fun invoke(destData: UrlToDestinationData) {


        val extraData = destData.extraData
        val destination = destData.destination
        val url = destData.url

        when (destination) {
            UniversalLinksDestinationsMap.offer -> {
                // The id is the text after the last "/", so ".../offer/42" gives "42"; a url
                // ending in "/" gives an empty id, which is still passed on.
                val id =
                    url.split("/")
                        .lastOrNull() ?: return
                goToShortTermPromotion(activity, id, source = PromotionSource.SportsBook)
            }

            UniversalLinksDestinationsMap.casinoOffer -> {
                // The same last-segment rule as the sports offer applies, but the id goes to the
                // casino short-term promotion with the Casino source.
                url.split("/")
                    .lastOrNull()?.let {
                        goToCasinoShortTerm(activity, it, source = PromotionSource.Casino)
                    }
            }

            UniversalLinksDestinationsMap.live -> {
                gotoHomeScreen(activity, R.id.livePage)
            }

            UniversalLinksDestinationsMap.liveEvent -> {
                // A numeric extraData wins; otherwise the last url segment is used. Every "e" is
                // then stripped before parsing, so extraData "x" with url ".../e123" yields 123,
                // while extraData "456" yields 456. Anything still non-numeric leaves id null, and
                // nothing opens.
                val id = if (extraData.toIntOrNull() == null) {
                    url.split("/").lastOrNull()
                } else {
                    extraData
                }?.replace("e", "")?.toIntOrNull()

                if (id != null) gotoLiveEventScreen(activity, id)
            }

            UniversalLinksDestinationsMap.casinoGame -> {
                // Empty extraData means the game id comes from the last url segment; otherwise
                // extraData is used as given, with no numeric check.
                val gameId = if (extraData.isEmpty()) {
                    url.split("/").lastOrNull()
                } else {
                    extraData
                }
                goToWebCasinoGameActivity(activity, gameId)
            }
            UniversalLinksDestinationsMap.prelive -> {
                // Both calls target the pre-live page; the only thing that picks the router helper
                // is whether the current activity is already a HomeScreen.
                if (activity is HomeScreen) {
                    goToHomeFromOffers(
                        activity,
                        R.id.preLivePage
                    )
                } else {
                    gotoHomeScreen(
                        activity,
                        R.id.preLivePage
                    )
                }
            }

            UniversalLinksDestinationsMap.preliveEvent -> {
                try {

                    // shouldAddToBetSlip returns a function of the url; when that function reports
                    // true, the branch stops here and no event screen is opened.
                    if (conformer.shouldAddToBetSlip(activity).invoke(url)) {
                        return
                    }
                    // As for casino games, the last url segment is used when extraData is empty,
                    // and extraData otherwise.
                    val newExtraData = if (extraData.isEmpty()) {
                        url.split("/").lastOrNull()
                    } else {
                        extraData
                    }

                    // The event id follows the last "_split_" marker when present
                    val eventId = if (extraData.contains("_split_")) {
                        // Example: extraData "a_split_e789" gives the last piece "e789", which
                        // becomes 789 once the "e" is removed; without the marker, newExtraData
                        // goes through the same stripping.
                        extraData.split("_split_").lastOrNull()
                            ?.replace("e", "")
                    } else {
                        newExtraData?.replace("e", "")
                    }?.toIntOrNull()
                    // A null id, from text that is still not a number after stripping, opens
                    // nothing.
                    if (eventId != null) gotoPreliveEventScreen(
                        activity,
                        eventId
                    )
                } catch (e: Exception) {
                    // Any exception from the bet slip check or from parsing is only logged, and
                    // the user stays on the current screen.
                    Log.e(
                        "DeepLinkManagerPreliveEventIdError",
                        "DeepLinkManager in base activity Decode Prelive EventId Error"
                    )
                }
            }

            UniversalLinksDestinationsMap.sharedBet -> {
                // Shared bets are handled only by a HomeScreen, which gets the full url; on any
                // other activity this destination does nothing.
                if (activity is HomeScreen) {
                    activity.goTosharedBetParams(url)
                }
            }
            UniversalLinksDestinationsMap.virtuals -> {
                // Virtuals and offers open a home screen page with a FilterModel.FilterEnum tag
                // passed as codeList: virtuals use the pre-live page and offers use the live page.
                gotoHomeScreen(
                    activity,
                    R.id.preLivePage,
                    codeList = FilterModel.FilterEnum.VIRTUAL.tag
                )
            }
            UniversalLinksDestinationsMap.dailyCoupon -> {
                gotoHomeScreen(activity, R.id.couponPage)
            }
            UniversalLinksDestinationsMap.giftwheel -> {
                gotoWebViewActionScreen(activity, WebViewActionName.GIFTWHEEL.action)
            }
            UniversalLinksDestinationsMap.novileague -> {
                gotToNovileague(activity)
            }
            UniversalLinksDestinationsMap.offers -> {
                gotoHomeScreen(
                    activity,
                    R.id.livePage,
                    codeList = FilterModel.FilterEnum.OFFERS.tag
                )
            }
            UniversalLinksDestinationsMap.login -> {
                gotoLoginScreen(activity)
            }
            UniversalLinksDestinationsMap.resetPassword -> {
                if (activity is HomeScreen) {
                    // As with shared bets, only a HomeScreen handles this, and it receives the
                    // whole destData rather than just the url.
                    activity.handleResetPassword().invoke(destData)
                }
            }
            UniversalLinksDestinationsMap.deposit -> {
                // All account destinations go through gotoAccount and differ only in the
                // MenuFragmentTypes value.
                gotoAccount(activity, MenuFragmentTypes.Deposit)
            }
            UniversalLinksDestinationsMap.poker -> {
                try {
                    val path = URL(url).path
                    val relativeLink = NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink
                        ?: error("Webviews relative link unavailable")
                    gotoWebViewScreen(
                        activity,
                        "$relativeLink$path",
                        bgResource = R.drawable.ic_gradient_background
                    )
                } catch (e: Exception) {
                    gotoWebViewScreen(
                        activity,
                        url,
                        bgResource = R.drawable.ic_gradient_background
                    )
                }

            }
            UniversalLinksDestinationsMap.kycVerification -> {
                gotoAccount(activity, MenuFragmentTypes.KYC)
            }
            UniversalLinksDestinationsMap.userAccountSettings -> {
                gotoAccount(activity, MenuFragmentTypes.AccountDetails)
            }
            UniversalLinksDestinationsMap.walletHistory -> {
                gotoAccount(activity, MenuFragmentTypes.TransactionHistory)
            }
            UniversalLinksDestinationsMap.withdraw -> {
                gotoAccount(activity, MenuFragmentTypes.Withdrawal)
            }
            UniversalLinksDestinationsMap.casinoHistory -> {
                gotoAccount(activity, MenuFragmentTypes.CasinoHistory)
            }
            UniversalLinksDestinationsMap.betHistory -> {
                gotoAccount(activity, MenuFragmentTypes.BetHistory)
            }
            UniversalLinksDestinationsMap.liveSupport -> {
                gotoLiveChatForm(activity)
            }
            UniversalLinksDestinationsMap.casino -> {
                // Casino sub-category links map one-to-one onto CasinoInnerDestinations, while
                // noviBattles and providers both open the casino navigation tab directly.
                goToCasinoSubCategory(activity, subCategory = CasinoInnerDestinations.casino)
            }

            UniversalLinksDestinationsMap.liveCasino -> {
                goToCasinoSubCategory(activity, subCategory = CasinoInnerDestinations.liveCasino)
            }

            UniversalLinksDestinationsMap.noviladies -> {
                goToCasinoSubCategory(activity, subCategory = CasinoInnerDestinations.noviladies)
            }

            UniversalLinksDestinationsMap.noviBattles -> {
                goToCasino(activity, type = CasinoNavigationTabs.casino)
            }

            UniversalLinksDestinationsMap.providers -> {
                goToCasino(activity, type = CasinoNavigationTabs.casino)
            }

            UniversalLinksDestinationsMap.casinoOffers -> {
                goToCasinoSubCategory(
                    activity,
                    subCategory = CasinoInnerDestinations.promotions
                )
            }

            UniversalLinksDestinationsMap.casinoCalendar -> {
                goToCasinoSubCategory(
                    activity,
                    subCategory = CasinoInnerDestinations.calendar
                )
            }

            UniversalLinksDestinationsMap.infoKYC,
            UniversalLinksDestinationsMap.infoPrivacy,
            UniversalLinksDestinationsMap.infoComplaints,
            UniversalLinksDestinationsMap.infoAbout,
            UniversalLinksDestinationsMap.infoSupport,
            UniversalLinksDestinationsMap.infoTerms,
            UniversalLinksDestinationsMap.infoPromoTerms,
            UniversalLinksDestinationsMap.infoResponsibleGambling,
            UniversalLinksDestinationsMap.infoRules,
            UniversalLinksDestinationsMap.infoTaxation,
            UniversalLinksDestinationsMap.noviGiftwheel,
            UniversalLinksDestinationsMap.casinoReturns,
            UniversalLinksDestinationsMap.goalmap,
            UniversalLinksDestinationsMap.communityLeague

            -> {
                try {
                    // These informational and promotional pages share one rule: take the url path,
                    // pass it through removeLanguageFromUrl, and append the result to the
                    // configured webviews relative link. The inner destination val shadows the
                    // outer one only inside this block.
                    val initialLink = URL(url).path
                    val destination = initialLink.removeLanguageFromUrl()
                    val relativeLink = NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink
                        ?: error("Webviews relative link unavailable")
                    gotoWebViewScreen(activity, "$relativeLink$destination")
                } catch (e: Exception) {
                    // As with poker, a malformed url or missing configuration opens the original
                    // url, but here no background resource is passed.
                    gotoWebViewScreen(activity, url)

                }
            }

            UniversalLinksDestinationsMap.preLiveLeagues -> {
                // Empty extraData opens the pre-live page. The literal "competitions" makes the
                // ids come from the whole url through idsFromCompetitionData; that call sits
                // outside any try, so an exception from it leaves invoke. Any other extraData is
                // parsed by idsFromExtraData, with the pre-live page as the fallback on failure.
                if (extraData.isEmpty()) {
                    goToHomeFromOffers(
                        activity,
                        R.id.preLivePage
                    )
                } else if (extraData == "competitions") {
                    val ids = conformer.idsFromCompetitionData.invoke(url)
                    goToPreLiveFromDeepLink(activity, ids, false)
                } else {
                    try {
                        val ids = conformer.idsFromExtraData.invoke(extraData)
                        goToPreLiveFromDeepLink(activity, ids, false)
                    } catch (e: Exception) {
                        goToHomeFromOffers(activity, R.id.preLivePage)
                    }
                }
            }

            UniversalLinksDestinationsMap.preLivePopulars -> {
                if (extraData.isEmpty()) {
                    goToHomeFromOffers(
                        activity,
                        R.id.preLivePage
                    )
                } else {
                    if (extraData == "competitions") {
                        val ids = conformer.idsFromCompetitionData.invoke(url)

                        goToPreLiveFromDeepLink(activity, ids, true)
                    } else {
                        try {
                            // Only extraData containing "_split_" is parsed directly; otherwise
                            // extraData is ignored and the ids come from the url through
                            // idFromUrl. The populars branch passes true to
                            // goToPreLiveFromDeepLink, where the league branches pass false.
                            val ids = if (extraData.contains("_split_")) {
                                conformer.idsFromExtraData.invoke(extraData)
                            } else {
                                conformer.idFromUrl.invoke(url)
                            }
                            goToPreLiveFromDeepLink(activity, ids, true)
                        } catch (e: Exception) {
                            goToHomeFromOffers(activity, R.id.preLivePage)
                        }
                    }
                }
            }

            UniversalLinksDestinationsMap.horses -> {
                if (extraData.isEmpty()) {
                    goToHomeFromOffers(
                        activity,
                        R.id.preLivePage
                    )
                    // Returning early keeps the empty case away from the parser below.
                    return
                }
                try {
                    val ids = conformer.idsFromExtraData.invoke(extraData)
                    // When the parsed ids are flagged as an event, the first entry of
                    // listOfLeagues opens as a horse racing event, and a null or empty list opens
                    // nothing. Otherwise the ids, which may be null, go to the pre-live deep link
                    // screen.
                    if (ids?.isEvent == true) {
                        ids.listOfLeagues?.firstOrNull()?.let {
                            gotoHorseRacingEventScreen(
                                activity, it
                            )
                        }
                    } else goToPreLiveFromDeepLink(activity, ids, false)
                } catch (e: Exception) {
                    goToHomeFromOffers(activity, R.id.preLivePage)
                }
            }

            UniversalLinksDestinationsMap.preLiveSingleLeague -> {
                // This follows the same rules as preLiveLeagues, without the "competitions" case.
                if (extraData.isEmpty()) {
                    goToHomeFromOffers(activity, R.id.preLivePage)
                } else {
                    try {
                        val ids = conformer.idsFromExtraData.invoke(extraData)
                        goToPreLiveFromDeepLink(activity, ids, false)
                    } catch (e: Exception) {
                        goToHomeFromOffers(activity, R.id.preLivePage)
                    }
                }
            }

            else -> {
                // Unknown destinations open the url unchanged in a web view, with isFromDeepLink
                // set to false.
                gotoWebViewScreen(
                    activity,
                    url,
                    isFromDeepLink = false
                )
            }
        }
    }
}
