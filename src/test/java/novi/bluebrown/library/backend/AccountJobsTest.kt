/*
 * Runs the account controllers against the backend that BackendRule starts: session, login, funds,
 * password reset, registration and the chatbot. Each controller is driven the same way. It calls
 * initRequest when it takes parameters, subscribes a test observer to response, calls fetchData,
 * then calls awaitFirst, which idles the main looper until a value or an error arrives. Accounts
 * are created and logged in through the rule, and fetchSession is reused to see whether the
 * session counts as signed in.
 */
package novi.bluebrown.library.backend

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.RegisterController
import novi.bluebrown.library.account.controllers.RegisterParamsController
import novi.bluebrown.library.account.controllers.SessionController
import novi.bluebrown.library.account.controllers.UpdateFundsController
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPopPupController
import novi.bluebrown.library.account.models.GuestUserModel
import novi.bluebrown.library.account.models.UserModel
import novi.bluebrown.library.chatbot.ChatbotController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Session, login, funds, registration, reset password and the chatbot against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @get:Rule val rule = BackendRule()

    /**
     * The observer is attached before fetchData so a quick reply is still caught; getOrThrow turns
     * a failed result into an exception that fails the test.
     */
    private fun fetchSession() = SessionController().run {
        initRequest("el", false)
        val reply = response.test()
        fetchData()
        reply.awaitFirst().getOrThrow()
    }

    @Test fun sessionFetchGivesAGuestThenThePlayer() {
        val guest = fetchSession()
        assertFalse(guest.isAuthenticated)
        // The guest session carries the language asked for in initRequest.
        assertEquals("el", guest.languageSysname)
        assertTrue(NoviAccountStorage.shared.userSession is GuestUserModel)

        val account = rule.account("maria", "Secret123")
        assertTrue(rule.login("maria", "Secret123").success == true)
        val player = fetchSession()
        assertEquals(account.profileId, player.profileId)
        // The session id survives login: the guest and the player share it.
        assertEquals(guest.sessionId, player.sessionId)
        assertTrue(NoviAccountStorage.shared.userSession is UserModel)
    }

    @Test fun loginThenFundsShowTheAccountsWallet() {
        rule.account("nikos", "Secret123", funds = 25.5)
        val login = rule.login("nikos", "Secret123")
        assertTrue(login.success == true)
        assertNotNull(login.autoLoginToken)

        val funds = UpdateFundsController().run {
            val reply = response.test()
            fetchData()
            reply.awaitFirst()
        }
        // The wallet shows the 25.5 given when the account was created, within 0.001.
        assertEquals(25.5, funds.funds, 0.001)
    }

    @Test fun failedLoginReachesTheErrorPath() {
        rule.account("eleni", "Secret123")
        val login = rule.login("eleni", "wrong")
        assertFalse(login.success == true)
        // A wrong password gives errorCode InvalidCredentials, and the next session fetch is still
        // unauthenticated.
        assertEquals("InvalidCredentials", login.errorCode)
        assertFalse(fetchSession().isAuthenticated)
    }

    @Test fun resetPasswordKeepsTheRulesThenChangesIt() {
        rule.account("kostas", "Secret123")
        rule.login("kostas", "Secret123")
        fun reset(old: String, new: String, repeat: String) = ResetPasswordPopPupController().run {
            initRequest(old, new, repeat)
            val reply = response.test()
            fetchData()
            reply.awaitFirst().getOrThrow().first!!
        }
        // A five-character password is refused with a MinLength error on newPassword, and the old
        // password is left unchanged, so the next reset with it succeeds.
        val refused = reset("Secret123", "short", "short")
        assertFalse(refused.success == true)
        assertTrue(refused.errors!!.fields!!.any { it.name == "newPassword" && it.errorCode == "MinLength" })
        assertTrue(reset("Secret123", "Better4567", "Better4567").success == true)
        // Logging in with the new password shows the change reached the backend.
        assertTrue(rule.login("kostas", "Better4567").success == true)
    }

    @Test fun registrationModelLoadsAndThePostCreatesTheAccount() {
        val model = RegisterParamsController().run {
            initRequest("aff-7", "affC")
            val reply = response.test()
            fetchData()
            reply.awaitFirst()
        }
        // The password rule is the first regex of the registration model's password field; it
        // accepts Secret123 and rejects secret.
        val password = model.fields!!.getPassword()!!.regexValidation!!.first().value
        assertTrue(Regex(password).matches("Secret123") && !Regex(password).matches("secret"))

        fun register(fields: Map<String, Any>) = RegisterController().run {
            initRequest(fields)
            val reply = response.test()
            fetchData()
            reply.awaitFirst()
        }
        // A password that fails the rule comes back as a non-null error in the pair's second
        // value.
        assertNotNull(register(mapOf("username" to "giorgos", "password" to "secret")).second)
        val (created, error) = register(mapOf("username" to "giorgos", "password" to "Secret123", "email" to "g@example.org"))
        assertEquals(null, error)
        assertTrue(created!!.success == true)
        // Registration signs the player in: the next session fetch is authenticated.
        assertTrue(fetchSession().isAuthenticated)
        assertTrue(rule.login("giorgos", "Secret123").success == true)
    }

    @Test fun chatbotGreetsTheLoggedInPlayerAndReportsTheStatus() {
        rule.account("anna", "Secret123")
        rule.login("anna", "Secret123")
        // Set by the controller's callback; the test checks only its first value, 200.
        var status: Pair<Int?, Long>? = null
        val message = ChatbotController { status = it }.run {
            val reply = response.test()
            fetchData()
            reply.awaitFirst().getOrThrow()
        }
        // The greeting carries the username of the logged-in account.
        assertEquals("Hello anna, how can we help?", message.message)
        assertEquals(200, status!!.first)
    }
}
