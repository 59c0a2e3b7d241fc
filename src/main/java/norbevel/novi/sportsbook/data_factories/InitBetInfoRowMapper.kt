/*
 * Fills the info row at the bottom of an open-bet cell with the bet's placement time and ticket
 * id, and returns the cell itself rather than the pair.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.toStringFormat

import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal object InitBetInfoRowMapper: (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> EventOpenBetsCell {

    override fun invoke(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): EventOpenBetsCell {

        val (openBetItem, openBetCell) = pair

        // placedAt must parse as an offset date-time; text without an offset makes parse throw and
        // the mapping fails.
        val dateTime = OffsetDateTime.parse(
            openBetItem.placedAt,
        ).toInstant()

        val date = Date.from(
            dateTime
        )

        // The same instant feeds both the caption, formatted in the device's default locale, and
        // placementUnixDate as epoch milliseconds.
        openBetCell.betInfoRow = BetBottomInfoBinderModel(
            dateIssued = date?.toStringFormat(
                format = DateFormatType.longDateAndShortTimeSlash,
                locale = Locale.getDefault(),
            ) ?: "",
            placementUnixDate = date?.time,
            idIssued = openBetItem.ticketId,
            isLive = true
        )

        return openBetCell

    }

}
