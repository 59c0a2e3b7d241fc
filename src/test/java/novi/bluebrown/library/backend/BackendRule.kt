package novi.bluebrown.library.backend

import io.reactivex.Observable
import norbevel.novi.sportsbook.activities.idleUntil
import novi.bluebrown.library.ConnectionManagerStorage
import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.LoginController
import novi.bluebrown.library.account.models.DeviceInfos
import novi.bluebrown.library.account.models.UserLoginModel
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.SignalRMachineState
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.SportBookStorage
import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsUpdateConformer
import novi.bluebrown.library.sportsbook.controllers.userbets.UserOpenTicketsStateHandler
import org.junit.rules.ExternalResource
import standin.backend.BackendStandIn
import standin.backend.obj

/**
 * Starts the backend stand-in for a test and points the library's base URLs at it.
 */
class BackendRule : ExternalResource() {

    lateinit var backend: BackendStandIn

    override fun before() {
        backend = BackendStandIn().start()
        ConnectionManagerStorage.shared.baseUrl = backend.url
        ConnectionManagerStorage.shared.baseSBUrl = backend.url
        ConnectionStorage.invalidateCookies()
        ConnectionStorage.headers.clear()
        // The storage outlives a test in this JVM: start from a fresh run's, with no user, no
        // configuration and no popups asked for.
        NoviAccountStorage.shared.userSession = null
        NoviAccountStorage.shared.configuration = null
        SportBookStorage.configuration = null
        NoviAccountStorage.shared.showLimits = false
        NoviAccountStorage.shared.showNoDepositors = false
    }

    override fun after() {
        HubType.values().forEach { WebSocketManager.shared(it).stopWebsocket(SignalRMachineState.logout) }
        backend.stop()
        // The stand-in's currency (a comma for decimals) stays with its test.
        NoviAccountStorage.shared.currencyConfig = null
        // Pages a test left open (their view models never cleared) stop following the open bets.
        UserOpenTicketsStateHandler.trySafeGet(UserBetsUpdateConformer)?.callBacks?.clear()
    }

    /** An account as registration leaves it, with funds. */
    fun account(username: String, password: String, funds: Double = 0.0) = backend.change {
        createAccount(obj("username" to username, "password" to password, "email" to "$username@example.org", "firstName" to username))!!
            .also { changeFunds(it, funds) }
    }

    /** Logs in through the library's LoginController, as the login screen does. */
    fun login(username: String, password: String): UserLoginModel {
        val controller = LoginController(username, password, "device-1", DeviceInfos("Android", "Robolectric"), null)
        val reply = controller.response.test()
        controller.fetchData()
        return reply.awaitFirst()
    }
}

/** Replies reach their callers on the main thread: its looper runs while the test waits. */
fun <T : Any> io.reactivex.observers.TestObserver<T>.awaitFirst(): T {
    idleUntil { valueCount() > 0 || errorCount() > 0 }
    assertNoErrors()
    return values().first()
}

fun <T : Any> Observable<T>.first(): T = take(1).test().awaitFirst()
