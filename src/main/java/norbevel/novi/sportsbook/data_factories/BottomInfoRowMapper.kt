/*
 * Fills the bottom info block of an open-bet cell from its bet item and returns only the cell, so
 * it ends a chain of pair mappers. The cell is changed in place.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.toStringFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal object BottomInfoRowMapper: (Pair<OpenBetsItemModel, OpenBetsCell>) -> OpenBetsCell {
    override fun invoke(value: Pair<OpenBetsItemModel, OpenBetsCell>): OpenBetsCell {
        // placedAt is parsed as an offset date-time twice: once for a display string in the
        // device's default locale, once for epoch milliseconds. Unparseable text makes
        // OffsetDateTime.parse throw, which fails the whole mapping.
        value.second.bottomInfo = BetBottomInfoBinderModel(
            dateIssued =  Date.from(
                OffsetDateTime.parse(value.first.placedAt).toInstant()
            ).toStringFormat(
                format = DateFormatType.longDateAndShortTimeSlash,
                locale = Locale.getDefault()
            ).orEmpty(),
            placementUnixDate = Date.from(
                OffsetDateTime.parse(value.first.placedAt).toInstant()
            ).time,
            idIssued = value.first.ticketId
        )
        return value.second
    }
}
