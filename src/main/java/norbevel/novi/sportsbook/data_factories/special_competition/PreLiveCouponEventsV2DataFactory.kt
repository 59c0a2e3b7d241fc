package norbevel.novi.sportsbook.data_factories.special_competition

import android.view.View
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.coupon.CouponExtraInfoBetView
import norbevel.novi.sportsbook.ui.views.MarketTags
import norbevel.novi.sportsbook.ui.views.SpecialViewEnhancedOddViewModel

import novi.bluebrown.library.sportsbook.internal.models.BetItem

/**
 * Returns a lambda rather than a model. The caller applies it to the market tags later.
 */
fun BetItem.getSpecialEnhancedMatchMarket(extraInfo: CouponExtraInfoBetView) = { markets: List<String>? ->
    when {
    // Order matters: a ZERO_ODDS tag wins even when boost tags are also present, and
    // SUPER_PRICE_BOOST wins over ENHANCED_ODDS. Null markets fall through to the plain else
    // branch.
    markets?.contains(MarketTags.ZERO_ODDS.value) == true -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.GONE,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_odd_view_text_live,
                )
            )
        }
        markets?.contains(MarketTags.SUPER_PRICE_BOOST.value) == true -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.VISIBLE,
                enhancedOddImage = R.drawable.ic_super_enhanced_outlined,
                isEnhanced = true,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_special_view_super_super_odds,
                )
            )
        }
        markets?.contains(MarketTags.ENHANCED_ODDS.value) == true -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.VISIBLE,
                enhancedOddImage = R.drawable.ic_enhanced_outlined,
                isEnhanced = false,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_special_view_super_odds,
                )
            )
        }
        else -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.GONE,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_odd_view_text_live,
                )
            )
        }
    }
}

/**
 * Null or empty falls back to white. Otherwise "#" is prefixed, e.g. "FF0000" becomes "#FF0000".
 */
fun String?.toJerseyColor() = this?.takeIf { it.isNotEmpty() }?.let { "#$it" } ?: "#FFFFFF"
/**
 * A null receiver returns false from all three checks.
 */
fun Int?.isEnriched() = this == SpecialCouponEventType.SpecialEnrichedEvent.type
fun Int?.isTeamSpecial() = this == SpecialCouponEventType.TeamSpecial.type
fun Int?.isPlain() = this == SpecialCouponEventType.PlainEvent.type
