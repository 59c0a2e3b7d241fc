package novi.bluebrown.library.backend

import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.RequestHeaders
import novi.bluebrown.library.account.controllers.SessionController
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.managers.AccountSubscribeManager
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.SignalRConnectionStorage
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.UserOpenBetsControllerRefactor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account notifications and live ticket updates over the stand-in's SignalR hubs. */
@RunWith(RobolectricTestRunner::class)
class SignalRJobsTest {

    @get:Rule val rule = BackendRule()
    private lateinit var user: ServerUserModel

    @Before fun loggedInWithHubs() {
        rule.account("sofia", "Secret123", funds = 5.0)
        rule.login("sofia", "Secret123")
        user = SessionController().run { initRequest("en", false); val r = response.test(); fetchData(); r.awaitFirst().getOrThrow() }
        // As the app does after a login: the session cookie on every hub, then a restart.
        HubType.values().forEach {
            SignalRConnectionStorage.shared.add(it, RequestHeaders.Cookie.value, ConnectionStorage.getDefaultBaseUrlCookies()!!)
            WebSocketManager.shared(it).restartConnection("loginuser")
        }
    }

    private fun awaitJoin(hub: HubType, channel: String, key: String, method: String) {
        val end = System.currentTimeMillis() + 10_000
        while (Triple(channel, key, method) !in rule.backend.hubs.joined(hub.name)) {
            assertTrue("$method not joined on $hub", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test fun aFundsChangePushesFundsChangedToTheObserver() {
        val manager = AccountSubscribeManager()
        val seen = manager.accountStateSubject.test()
        manager.observeFundsUpdated(user)
        awaitJoin(HubType.account, "User-ACCOUNT", "${user.profileId}", "FundsChanged")

        rule.backend.change { deposit(rule.backend.account("sofia"), 20.0) }
        val push = seen.awaitFirst()
        assertEquals("FundsChanged", push.value)
        assertEquals(25.0, push.allData!!["Funds"] as Double, 0.001)
    }

    @Test fun aPlayerLogoutPushReachesItsObserverOnce() {
        val manager = AccountSubscribeManager()
        val seen = manager.accountStateSubject.test()
        manager.observePlayerLogout(user)
        manager.observeLogout(user)
        awaitJoin(HubType.account, "User-ACCOUNT", user.sessionId!!, "PlayerLogout")

        // A login elsewhere ends this session.
        rule.backend.change { login(newSession(), rule.backend.account("sofia")) }
        assertEquals(false, seen.awaitFirst().allData!!["SystemLogout"])
        Thread.sleep(500)
        assertEquals(1, seen.values().size)
    }

    @Test fun aMarketChangeOnAHeldTicketBringsTheUpdatedTicket() {
        val ticketIds = rule.backend.change { giveTickets(rule.backend.account("sofia")) }
        val controller = UserOpenBetsControllerRefactor().apply { initRequest("init_openbets") }
        // Keeps only running replies whose second part is MarketOfferChange, subscribed before
        // fetchData; the initial load arrives on singleResponse.
        val updates = controller.response.filter { it.getOrNull()?.second == "MarketOfferChange" }.test()
        val first = controller.singleResponse.test()
        controller.fetchData()
        first.awaitFirst()
        awaitJoin(HubType.cacheSBCore, "Bet-Slip", "9002", "MarketOfferChange")

        rule.backend.change { changePrice("9002-O", 1.6) }
        val ticket = updates.awaitFirst().getOrThrow().first.items!!.first { it.ticketId == ticketIds[0] }
        assertEquals(1.6, ticket.currentPrice!!.value!!, 0.001)
        // 10 × 1.8 / 1.6 × 0.95 = 10.6875, which rounds to 10.69.
        assertEquals(Math.round(10 * 1.8 / 1.6 * 0.95 * 100) / 100.0, ticket.cashoutFinancials!!.payout!!, 0.001)
    }
}
