/*
 * Covers getStartTimeData, which parses an offset timestamp text in the default time zone. It
 * returns an optional weekday resource and either a time or a long day/month/year label, or null.
 * The test also covers RegistrationGovDataFactory.manageData, which builds landing items from the
 * server's registration model. Tests change the JVM-wide default zone, so it is saved on
 * construction and restored after each test.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.FaqsCardModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationBannerModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationCardModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationCardModel
import norbevel.novi.sportsbook.utils.mapToDaysResource
import novi.bluebrown.library.account.models.ServerRegisterModel
import novi.bluebrown.library.account.models.registration.BannerPostRegistration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StartTimeAndGovLandingTest {
    private val savedZone = TimeZone.getDefault()

    @After fun restoreZone() = TimeZone.setDefault(savedZone)

    // A bet starting soon shows the device-zone weekday and time; the day follows the shown time
    // even when the offset's own date is a day earlier.
    @Test fun startTimeLabelUsesDeviceZoneForDayAndTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // Two days ahead keeps it soon enough for a weekday; seconds left from now do not show in
        // the hour:minute label.
        val soon = OffsetDateTime.now(ZoneOffset.UTC).plusDays(2).withHour(22).withMinute(30)
        val (day, time) = getStartTimeData(soon.toString(), false)!!
        val local = soon.atZoneSameInstant(java.time.ZoneId.of("Asia/Tokyo"))
        // 22:30 in UTC is 07:30 the next day at UTC+9, and the weekday is taken from that local
        // date.
        assertEquals("07:30", time)
        assertEquals(local.dayOfWeek.name.mapToDaysResource(), day)
    }

    @Test fun settledOrFarBetsGetTheLongDateAndBadInputGivesNull() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // A past instant gets no weekday and a day/month/year, hour:minute label.
        assertEquals(null to "05/03/2024, 18:45", getStartTimeData("2024-03-05T18:45:00Z", false))
        val soon = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).withHour(9).withMinute(0)
        // The settled flag forces the long form even for a bet one day away.
        val settled = getStartTimeData(soon.toString(), true)!!
        assertNull(settled.first)
        assertTrue(settled.second.endsWith(", 09:00"))
        // Null and unparsable text both give null rather than throwing.
        assertNull(getStartTimeData(null, false))
        assertNull(getStartTimeData("not a date", false))
    }

    // The gov.gr landing lists banner, gov card, registration card and the four FAQs, in order.
    @Test fun govLandingItems() {
        val banner = BannerPostRegistration(source = "gov.png")
        // The true flag shows up as the gov card's last field and as the FAQs card's hasError.
        val items = RegistrationGovDataFactory().manageData(ServerRegisterModel(banner = banner), true)
        assertEquals(4, items.size)
        assertEquals(banner, (items[0] as GovRegistrationBannerModel).banner)
        assertEquals(GovRegistrationCardModel(R.string.gov_card_title, R.string.gov_card_description, true), items[1])
        assertEquals(R.string.registration_card_button_text, (items[2] as RegistrationCardModel).buttonText)
        // The four questions sit inside this single item, not as separate items.
        val faqs = items[3] as FaqsCardModel
        assertEquals(true, faqs.hasError)
        assertEquals(
            listOf(R.string.faqs_question_one to R.string.faqs_answer_one, R.string.faqs_question_four to R.string.faqs_answer_four),
            listOf(faqs.faqsList.first(), faqs.faqsList.last()).map { it.questionText to it.answerText }
        )
        assertEquals(4, faqs.faqsList.size)
    }
}
