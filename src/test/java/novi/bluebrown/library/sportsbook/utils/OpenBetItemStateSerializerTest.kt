/*
 * Decodes two JSON ticket states through the library's shared DeserializeJson.json and checks the
 * resulting model types and fields.
 */
package novi.bluebrown.library.sportsbook.utils

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutErrorModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.ErrorModelCashOutOfferSuspended
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.PartialCashOutModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenBetItemStateSerializerTest {

    private val json = DeserializeJson.json

    // A ticket state is decoded into the model its "$type" names, and cash-out errors by theirs.
    @Test fun stateAndCashoutErrorPickTheirSubclassByType() {
        // Inside a raw string ${'$'} writes a literal $, so the key is "$type". The error's full
        // type string, comma part included, selects ErrorModelCashOutOfferSuspended, which keeps
        // betInstanceId b7.
        val error = json.decodeFromString<OpenBetsItemStateModel>(
            """{"${'$'}type":"CashoutError","errors":[
               {"${'$'}type":"OpenTicket.OfferSuspended, NorbeVel.Betslips.Shared","betInstanceId":"b7"}]}"""
        )
        assertTrue(error is CashoutErrorModel)
        val first = (error as CashoutErrorModel).errors.single()
        assertEquals("b7", (first as ErrorModelCashOutOfferSuspended).betInstanceId)

        val partial = json.decodeFromString<OpenBetsItemStateModel>(
            """{"${'$'}type":"PartialCashout","cashoutPayout":2.5,"cashoutPrice":null,"cashedOutAt":null,
               "remainingFinancials":{"amount":5.0,"cost":5.0,"payout":9.0,"tax":null,"taxBonus":null,"bonus":null}}"""
        )
        // Explicit nulls for cashoutPrice, cashedAt and the tax and bonus fields decode, and the
        // remaining payout must be exactly 9.0 (delta 0).
        assertEquals(9.0, (partial as PartialCashOutModel).remainingFinancials.payout!!, 0.0)
    }
}
