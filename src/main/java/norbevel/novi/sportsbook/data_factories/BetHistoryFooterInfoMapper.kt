/*
 * Adds footer data to a closed bet by taking a history item with its header and returning both
 * together with a new footer model built from that item.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel
import norbevel.novi.sportsbook.models.userbets.closedbets.ClosedBetHeaderBinderModel
import norbevel.novi.sportsbook.utils.extensions.toStringFormat
import norbevel.novi.sportsbook.utils.extensions.DateFormatType

import java.util.Locale

import novi.bluebrown.library.sportsbook.internal.models.bets.UserBetHistoryItem

object BetHistoryFooterInfoMapper :
  Function1<Pair<UserBetHistoryItem, ClosedBetHeaderBinderModel>, Triple<UserBetHistoryItem, ClosedBetHeaderBinderModel, BetBottomInfoBinderModel>> {
  override fun invoke(p1: Pair<UserBetHistoryItem, ClosedBetHeaderBinderModel>): Triple<UserBetHistoryItem, ClosedBetHeaderBinderModel, BetBottomInfoBinderModel> {
    val data = p1.first
    val header = p1.second
    // A missing placement date gives empty date text and a null timestamp; otherwise the date is
    // formatted for the device locale, its epoch milliseconds are kept, and the id is passed as
    // text.
    val model = BetBottomInfoBinderModel(
      data.placementDate?.toStringFormat(
        DateFormatType.longDateAndShortTimeSlash, Locale.getDefault()
      ).orEmpty(), data.placementDate?.time, data.id.toString()
    )
    return Triple(data, header, model)
  }
}
