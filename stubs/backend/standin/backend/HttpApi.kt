// Stand-in for the app's backend (tests and the start only): the HTTP paths the library's requests
// call, each answered from the state and the request.
package standin.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.UUID
import standin.backend.BackendState.Account
import standin.backend.BackendState.Session

class HttpApi(private val state: BackendState, private val baseUrl: () -> String) {

    class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject?, cookie: String?, private val state: BackendState) {
        val sessionId: String? = cookie?.split(";")?.map { it.trim().split("=", limit = 2) }
            ?.firstOrNull { it.size == 2 && it[0] == SESSION_COOKIE }?.get(1)
        var newSession: Session? = null

        /** The caller's session; a new one (sent back as a cookie) when it has none. */
        val session: Session by lazy {
            sessionId?.let { state.sessions[it] } ?: state.newSession().also { newSession = it }
        }
        val account: Account? get() = state.account(session.profileId)
    }

    class Reply(val status: Int, val body: JsonElement, val location: String? = null)

    private val replies = Replies(state)
    private fun ok(body: JsonElement) = Reply(200, body)
    private fun ok(vararg pairs: Pair<String, Any?>) = Reply(200, obj(*pairs))
    private fun fail(status: Int, message: String) = Reply(status, obj("success" to false, "message" to message))
    private val unauthorized get() = fail(401, "Not logged in")

    private val routes: Map<String, (Call) -> Reply> = mapOf(
        // session and account
        "GET api/account/session" to { c -> c.query["lang"]?.let { c.session.lang = it }; ok(replies.session(c.session)) },
        "POST api/account/login" to ::login,
        "POST api/account/auto-login" to ::login,
        "POST api/account/logout" to { c -> state.logout(c.session, system = false, notify = false); ok("success" to true) },
        "POST api/account/system-logout" to { c -> state.logout(c.session, system = true, notify = false); ok("success" to true) },
        "GET api/account/funds" to { c -> c.account?.let { ok(replies.wallet(it)) } ?: unauthorized },
        "GET mrk/api/Customer/rollover" to { c -> c.account?.let { ok("bonusCredits" to it.bonusCredits, "bonusTarget" to it.bonusTarget) } ?: unauthorized },
        "POST api/account/suspension-update" to { c -> ok("success" to (c.account != null), "message" to null) },
        "POST api/account/update-session-model" to { c -> c.account?.let { ok(replies.session(c.session)) } ?: unauthorized },
        "GET api/account/app-headers" to { c ->
            ok("CountrySysname" to "GR", "CurrencySysname" to state.data.getAsJsonObject("currency").str("sysname"), "Channel" to "AndroidMobile",
                "ApplicationName" to "Sportsbook", "StateSysname" to "", "DomainKey" to "_GR", "CmsKey" to "_GR", "LanguageSysname" to c.session.lang)
        },
        "GET api/account/config" to { _ ->
            val pages = listOf("aboutUs", "complaints", "info", "kyc", "nativeCasinoFaq", "privacyPolicy", "promotionsTermsAndConditions",
                "responsibleGambling", "rules", "taxOnWinnings", "termsAndConditions").associateWith { "${baseUrl()}pages/$it" }
            ok("accountPages" to obj("deposit" to "${baseUrl()}pages/deposit", "withdraw" to "${baseUrl()}pages/withdraw"),
                "infoPages" to pages, "navigationLinks" to obj("webviewsRelativeLink" to "pages/"))
        },
        "GET api/account/session-access-token" to { c ->
            c.account?.let { ok("accessToken" to "${c.session.id}.${c.query["scope"].orEmpty()}", "expiresIn" to 3600) } ?: unauthorized
        },
        "POST api/account/reset-password" to ::resetPassword,
        "GET api/account/inbox-indicator" to { c -> c.account?.let { ok("amount" to it.inboxMessages, "userHasMessages" to (it.inboxMessages > 0)) } ?: unauthorized },
        "GET api/account/lifetime-profit-loss" to { c -> c.account?.let { ok("amount" to round2(it.lifetime), "userHasMessages" to null) } ?: unauthorized },
        "GET api/account/pending-withdraws" to { c -> c.account?.let { ok("pendingWithdraws" to it.withdrawals) } ?: unauthorized },
        "GET api/account/details" to { c ->
            c.account?.let { ok("withdrawSettingsWrapperModel" to obj("changeWithdrawSettingsModel" to obj("isAbleToCancelWithdraws" to it.withdrawals.isNotEmpty()))) }
                ?: unauthorized
        },
        "GET api/account/cms-warning" to { _ -> ok(state.data.getAsJsonObject("cmsWarning")) },
        "POST api/account/update-limits-session" to report("limitsSeen"),
        "POST api/account/aml-form-session" to report("amlForm"),
        "POST api/account/last-payment" to report("lastPayment"),
        "POST api/account/payment-device-info" to report("paymentDeviceInfo"),
        "POST api/account/log-warnings" to report("logWarning"),
        "POST account-api/kyc-category" to report("kycCategory"),
        "GET spt/config" to { _ ->
            val sb = state.data.getAsJsonObject("sportsbook")
            ok("content" to obj("contentGroups" to obj("sportsContentGroupId" to state.data.get("sportsContentGroupId"))),
                "virtuals" to obj("url" to "${baseUrl()}${sb.str("virtualsPath")}"), "matchTrackerUrl" to "${baseUrl()}${sb.str("matchTrackerPath")}")
        },
        "GET marketviews/livedata" to { c -> ok(json(liveData(c.query["betContextIds"].orEmpty()))) },
        "GET nat/config/api/GetCurrencyConfig" to { c -> ok(state.data.getAsJsonObject("currency").deepCopy().apply { addProperty("lang", c.query["lang"]) }) },
        "GET nat/config/api/GetFeatureFlags" to { _ -> ok("flags" to state.data.getAsJsonObject("featureFlags")) },
        // registration, gov.gr, welcome bonus
        "POST useraccount/Registration-Get-Model" to ::registrationModel,
        "POST useraccount/Registration-Register" to { c ->
            c.body?.entrySet()?.forEach { (k, v) -> c.session.registration.add(k, v) }
            val account = state.createAccount(c.session.registration)?.also { state.login(c.session, it); it.userState = "Bonus" }
            ok("success" to (account != null), "message" to if (account != null) "Account created" else "User name taken or a field missing",
                "errors" to if (account != null) null else replies.errors(*state.registrationErrors(c.session.registration).toTypedArray()))
        },
        "POST useraccount/Registration-CreateAccount" to ::createAccount,
        "POST useraccount/Registration-Get-PostRegister-Model" to ::postRegisterModel,
        "POST useraccount/Registration-PostRegister" to ::postRegister,
        // Postpones the account's soft reset (none is asked until one is set again); a hard one can't be.
        "POST api/account/reset-password/postpone" to { c ->
            c.account?.let { if (it.resetType == "SoftReset") { it.mustResetPassword = false; ok("success" to true) } else fail(400, "No soft reset to postpone") } ?: unauthorized
        },
        "POST api/account/transition/accept" to { c -> c.account?.let { it.forcedTransition = false; ok("success" to true) } ?: unauthorized },
        "POST api/account/transition/postpone" to { c -> c.account?.let { ok("success" to true) } ?: unauthorized },
        "GET account-api/get-govgr-authorize-url" to { c ->
            val stateToken = UUID.randomUUID().toString().also { c.session.govState = it }
            ok("authorizeUrl" to "${baseUrl()}account-api/govgr-authorize?state=$stateToken", "success" to true, "errors" to null)
        },
        // The identity provider's page: it sends the browser back to the callback with a code.
        "GET account-api/govgr-authorize" to { c ->
            val session = state.sessions.values.firstOrNull { it.govState != null && it.govState == c.query["state"] }
            if (session == null) fail(400, "Unknown state") else {
                val code = UUID.randomUUID().toString().also { session.registration.addProperty("govIssuedCode", it) }
                // The authorize step redirects at once with a code it makes itself, and no sign-in
                // happens. An OAuth 2.0 authorization endpoint such as gov.gr's signs the user in
                // before it sends them back with a code. The code is stored as govIssuedCode in
                // the session's registration so the callback can compare it.
                Reply(302, obj("redirect" to true), "${baseUrl()}account-api/govgr-callback?state=${session.govState}&code=$code")
            }
        },
        "GET account-api/govgr-callback" to { c ->
            val valid = c.session.govState != null && c.query["state"] == c.session.govState &&
                c.query["code"] == c.session.registration.str("govIssuedCode")
            // The code is accepted by comparing it with the one the authorize route stored, and
            // then kept as govCode. In the OAuth 2.0 code flow, the backend instead exchanges the
            // code at the provider's token endpoint to learn who signed in.
            if (valid) c.session.registration.addProperty("govCode", c.query["code"])
            ok("mobileNumber" to c.session.registration.str("mobileNumber").orEmpty(), "email" to c.session.registration.str("email").orEmpty(),
                "success" to valid, "errors" to if (valid) null else replies.errors("state" to "Invalid"))
        },
        "GET mrk/api/offers/welcomebonus" to { _ -> ok(state.data.getAsJsonArray("welcomeBonuses")) },
        "GET mrk/api/customer/welcomebonus" to { c ->
            c.account?.let { account -> account.welcomeBonusId?.let { ok("id" to it) } ?: fail(404, "No active welcome bonus") } ?: unauthorized
        },
        "POST mrk/api/offers/welcomebonus/createAccept" to ::acceptWelcomeBonus,
        "GET useraccount/Registration-Get-Address" to { c ->
            val r = c.session.registration
            ok("address" to r.str("address"), "city" to r.str("city"), "postalCode" to r.str("postCode"), "countrySysname" to "GR")
        },
        "GET useraccount/Registration-Get-UpdateEmail" to { c ->
            ok("email" to (c.account?.email ?: c.session.registration.str("email")), "isVerified" to (c.account?.kyc == 1))
        },
        // KYC
        "GET account-api/kyc-lccp-details" to { c ->
            c.account?.let { ok("kycStatus" to it.kyc, "isKycValid" to (it.kyc == 1), "documentsRequired" to if (it.kyc == 0) listOf("id", "address") - it.jumioVerified else emptyList()) }
                ?: unauthorized
        },
        "POST account-api/kyc-submit-id-documents-mx" to ::kycDocuments,
        "POST account-api/kyc-jumio-token" to { c ->
            c.account?.let {
                val token = UUID.randomUUID().toString()
                it.jumioRuns[token] = c.body ?: JsonObject()
                ok("sdkToken" to "sdk-$token", "dataCenter" to "EU", "accessToken" to token)
            } ?: unauthorized
        },
        "POST account-api/kyc-jumio-verification" to ::jumioVerification,
        // casino, poker, chatbot
        "GET cas/search" to { c ->
            val terms = c.query["searchTerms"].orEmpty().lowercase()
            val filters = c.query["filters"].orEmpty().split(",").map { it.trim().lowercase() }.filter { it.isNotEmpty() }
            ok("games" to casino("games").filter { g ->
                g.str("caption")!!.lowercase().contains(terms) && (filters.isEmpty() || g.str("providerCaption")!!.lowercase() in filters)
            }.map(::withBanner))
        },
        // casino lobby, favourites and a game's page
        "GET cas/lobby/layouts" to { _ ->
            ok("layouts" to casino("lobby").map { category(it.str("sysname")!!, it.str("caption")!!, it.str("template"), it.getAsJsonArray("games").map { g -> g.asString }) })
        },
        "GET cas/lobby/favourites" to { c -> c.account?.let { ok(category("favorites", "Favourites", null, it.favouriteGames)) } ?: unauthorized },
        "GET cas/play" to { c ->
            val game = casino("games").firstOrNull { it.str("sysname") == c.query["game"] }
            ok(when {
                game == null -> obj("url" to null, "errorMessage" to "No such game")
                c.account != null -> obj("url" to "${baseUrl()}cas/games/${game.str("sysname")}?session=${c.session.id}", "errorMessage" to null)
                game.get("demoPlayAllowed").asBoolean -> obj("url" to "${baseUrl()}cas/games/${game.str("sysname")}?demo=true", "errorMessage" to null)
                else -> obj("url" to null, "errorMessage" to "Log in to play")
            })
        },
        "GET cas/tournaments" to { _ -> ok("tournaments" to casino("tournaments").filter { it.str("endDate")!! > state.now() }) },
        "GET cas/bingo/info" to { _ ->
            val bingo = state.data.getAsJsonObject("casino").getAsJsonObject("bingo")
            val every = bingo.get("gameEveryMinutes").asLong * 60_000
            ok("jackpot" to bingo.num("jackpot"), "nextGameTime" to java.time.Instant.ofEpochMilli((state.clock() / every + 1) * every).toString(),
                "playersOnline" to state.sessions.values.count { it.profileId != null })
        },
        "GET cas/poker/play" to { c ->
            val lobby = c.query["lobby"].orEmpty()
            ok(when {
                c.account == null -> obj("url" to null, "errorMessage" to "Log in to play")
                c.account!!.kyc != 1 -> obj("url" to null, "errorMessage" to "Verify your account to play poker")
                else -> obj("url" to "${baseUrl()}cas/poker/lobby/$lobby?session=${c.session.id}", "errorMessage" to null)
            })
        },
        "POST cas/poker/verify" to { c -> ok("success" to (c.account?.kyc == 1)) },
        "GET api/chatbot/message" to { c ->
            val name = c.account?.firstName
            ok("message" to if (name != null) "Hello $name, how can we help?" else "Hello, log in so we can help with your account.",
                "url" to "${baseUrl()}pages/info")
        },
        // open tickets and cash-out
        "GET spt/betslips/byBetContextId" to { c ->
            val id = c.query["betContextId"]?.toIntOrNull()
            c.account?.let { a ->
                ok(json(state.openTickets(a.profileId).filter { t -> t.bets.any { it.event.get("betContextId").asInt == id } }.map(replies::ticket)))
            } ?: unauthorized
        },
        "POST OpenBetsByBetContext/SubmitCashout" to { c ->
            val ticket = state.tickets[c.body?.str("UserBetId")]?.takeIf { !it.removed && it.owner == c.account?.profileId }
            if (ticket == null) fail(404, "No open ticket") else { state.submitCashout(ticket, c.body?.num("CashoutAmount") ?: -1.0); ok(replies.ticket(ticket)) }
        },
        "GET spt/betslips/opentickets" to { c -> c.account?.let { a -> ok(json(state.openTickets(a.profileId).map(replies::ticket))) } ?: unauthorized },
        "GET spt/betslips/opentickets/Refresh" to { c -> c.account?.let { ok(JsonPrimitive(true)) } ?: unauthorized },
        "POST spt/betslips/opentickets/Cashout" to ticketCall { c, t -> state.submitCashout(t, c.body?.num("payout") ?: -1.0); ok(replies.ticket(t)) },
        "GET spt/betslips/opentickets/QueryDelayed" to ticketCall { _, t -> state.queryDelayed(t); ok(replies.ticket(t)) },
        "GET spt/betslips/opentickets/AcknowledgeCashout" to ticketCall { _, t -> state.acknowledgeCashout(t); ok(replies.ticket(t)) },
        "GET spt/betslips/opentickets/AcknowledgeError" to ticketCall { _, t -> state.acknowledgeError(t); ok(replies.ticket(t)) },
        "GET spt/betslips/opentickets/acknowledgeSettlement" to ticketCall { _, t -> state.acknowledgeSettlement(t); ok(replies.ticket(t)) },
        "POST spt/betslips/opentickets/SetAutoCashoutRules" to ticketCall { c, t ->
            state.setAutoRules(t, c.body?.num("upperLimit"), c.body?.num("lowerLimit"))?.let { fail(400, it) } ?: ok(replies.ticket(t))
        },
        "GET spt/betslips/opentickets/clearAutoCashoutRules" to ticketCall { _, t -> t.upper = null; t.lower = null; ok(replies.ticket(t)) },
        "POST spt/betslips/opentickets/NotificationsSubscribe" to notifications(true),
        "POST spt/betslips/opentickets/NotificationsUnsubscribe" to notifications(false),
    )

    fun handle(call: Call): Reply {
        val path = call.path.trim('/')
        val route = routes["${call.method} $path"]
            ?: routes["${call.method} ${path.substringBeforeLast('/')}"]?.takeIf { path.startsWith("mrk/api/offers/welcomebonus/createAccept/") }
        if (route != null) return route(call)
        Regex("mrk/api/promotions/thunderbite/(.+)").matchEntire(path)?.let { m ->
            val account = call.account ?: return unauthorized
            return ok("url" to "${baseUrl()}promotions/game/${m.groupValues[1]}?action=${call.query["action"].orEmpty()}&player=${account.profileId}")
        }
        Regex("mrk/api/promotions/poker/limited-time-offers/(.*)").matchEntire(path)?.let { m ->
            return ok(json(casino("pokerOffers").filter { it.str("param") == m.groupValues[1] }))
        }
        Regex("marketviews/(event|competition)/(\\d+)/header").matchEntire(path)?.let { m -> return header(m.groupValues[1], m.groupValues[2].toInt()) }
        Regex("marketviews/statistics/(\\d+)/(\\d+)").matchEntire(path)?.let { m -> return competitionStatistics(m.groupValues[1].toInt(), m.groupValues[2].toInt()) }
        if (path == "marketviews/coupon/menu") return ok(state.data.getAsJsonArray("couponMenu"))
        Regex("marketviews/coupon/(\\d+)(/leveltwo)?").matchEntire(path)?.let { m -> return coupon(m.groupValues[1].toInt(), m.groupValues[2].isNotEmpty(), call) }
        // marketviews/statistics/{contentGroupId}/{betContextId}/teams
        Regex("marketviews/statistics/(\\d+)/(\\d+)/teams").matchEntire(path)?.let { m ->
            if (call.method != "GET") return fail(405, "GET only")
            return teamStatistics(m.groupValues[1].toInt(), m.groupValues[2].toInt())
        }
        return fail(404, "No such path: ${call.method} $path")
    }

    private fun login(c: Call): Reply {
        val body = c.body ?: return fail(400, "No body")
        val account = if (c.path.endsWith("auto-login")) {
            state.accounts.values.firstOrNull { it.autoLoginToken != null && it.autoLoginToken == body.str("token") }
        } else {
            state.accounts[body.str("username").orEmpty().lowercase()]?.takeIf { it.password == body.str("password") }
        } ?: return ok(replies.login(c.session, null, "InvalidCredentials", "Wrong user name or password"))
        state.login(c.session, account)
        return ok(replies.login(c.session, account, null, null))
    }

    private fun resetPassword(c: Call): Reply {
        val account = c.account ?: return unauthorized
        val body = c.body ?: return fail(400, "No body")
        val new = body.str("newPassword").orEmpty()
        val errors = listOfNotNull(
            ("oldPassword" to "Wrong").takeIf { body.str("oldPassword") != account.password },
            ("repeatPassword" to "Mismatch").takeIf { body.str("repeatPassword") != new },
            ("newPassword" to "SameAsOld").takeIf { new == account.password }
        ) + state.passwordErrors(new).map { "newPassword" to it }
        if (errors.isEmpty()) {
            account.password = new
            account.passwordExpires = state.passwordExpiry()
            account.mustResetPassword = false
        }
        return ok("success" to errors.isEmpty(), "message" to if (errors.isEmpty()) "Password changed" else "Password not changed",
            "errors" to if (errors.isEmpty()) null else replies.errors(*errors.toTypedArray()))
    }

    /**
     * The registration form (ServerRegisterModel): each field's caption, hint and rules, the values
     * the session's registration holds, its step, the banner and the affiliation.
     */
    private fun registrationModel(c: Call): Reply {
        val registration = c.session.registration
        c.body?.getAsJsonObject("affiliationModel")?.let { registration.add("affiliation", it) }
        val fields = state.data.getAsJsonObject("registrationFields").entrySet().map { (name, f) ->
            val field = f.asJsonObject
            obj("sysname" to name, "step" to field.get("step"), "caption" to field.str("caption"), "hintText" to field.str("hintText"),
                "isRequired" to (field.get("step").asInt == 1), "regexValidation" to listOf(obj("key" to "default", "value" to field.str("regex"))),
                "regexValidationErrorText" to field.str("error"), "options" to null, "value" to registration.get(name))
        }
        val banner = c.body?.getAsJsonObject("bannerModel")
        return ok("registrationId" to c.session.id, "fields" to obj("fields" to fields), "affiliation" to registration.get("affiliation"),
            "banner" to banner?.let { obj("source" to "${baseUrl()}${it.str("folderPath")}/${it.str("path")}.png", "actionButtons" to null) })
    }

    private fun option(sysname: String, caption: String?) = obj("sysname" to sysname, "caption" to caption, "value" to sysname, "isSelected" to false)

    /** Step five of registration: favourite team, identity documents and the limits to choose from. */
    private fun postRegisterModel(c: Call): Reply {
        val account = c.account ?: return unauthorized
        val teams = events().flatMap { it.getAsJsonArray("teams").map { t -> t.asJsonObject } }
        val limits = state.data.getAsJsonObject("registrationLimits")
        fun limit(kind: String) = limits.getAsJsonObject(kind).let { l ->
            val single = obj("options" to l.getAsJsonArray("options").map { obj("value" to it.asInt, "caption" to it.asString) },
                "defaultValue" to null, "min" to l.get("min"), "max" to l.get("max"), "acceptNullable" to true)
            obj("dailyLimit" to single, "weeklyLimit" to single, "monthlyLimit" to single, "systemLimit" to null, "noneLimit" to null)
        }
        return ok("banner" to obj("source" to "${baseUrl()}site-banners/post-registration/default.png", "actionButtons" to null),
            "favouriteTeam" to obj("sysname" to "favouriteTeam", "caption" to "Favourite team", "isRequired" to false,
                "options" to teams.map { option(it.get("id").asString, it.str("caption")) }),
            "documents" to obj("sysname" to "document", "caption" to "Identity document", "isRequired" to false,
                "options" to state.data.getAsJsonArray("documentTypes").map { it.asJsonObject.let { d -> option(d.str("sysname")!!, d.str("caption")) } }),
            "limits" to obj("depositLimits" to limit("deposit"), "timeLimits" to limit("time"), "lossLimits" to limit("loss"), "turnoverLimits" to limit("turnover")),
            "limitsSection" to account.limits.isEmpty())
    }

    /** Step five's answers: the welcome bonus, limits (each within its range) and the document. */
    private fun postRegister(c: Call): Reply {
        val account = c.account ?: return unauthorized
        val body = c.body ?: return fail(400, "No body")
        val ranges = state.data.getAsJsonObject("registrationLimits")
        val chosen = mutableMapOf<String, Double>()
        body.getAsJsonObject("limits")?.entrySet()?.forEach { (_, period) ->
            if (period.isJsonObject) listOf("deposit", "loss", "time", "turnover").forEach { kind ->
                period.asJsonObject.num("${kind}Limit")?.let { value -> chosen.merge(kind, value, ::minOf) }
            }
        }
        val wrong = chosen.filter { (kind, value) -> ranges.getAsJsonObject(kind).let { value < it.get("min").asDouble || value > it.get("max").asDouble } }
        if (wrong.isNotEmpty()) return ok("success" to false, "message" to "Limits out of range: ${wrong.keys.joinToString()}")
        chosen.forEach { (kind, value) -> account.limits[kind.replaceFirstChar(Char::uppercase)] = value }
        // The scheme comes by its sysname; one the player accepted just before stands.
        body.str("bonusScheme")?.let { sysname ->
            val id = state.data.getAsJsonArray("welcomeBonuses").map { it.asJsonObject }.firstOrNull { it.str("sysname") == sysname }
                ?.str("bonusSchemeId") ?: return ok("success" to false, "message" to "No welcome bonus $sysname")
            if (account.welcomeBonusId != id) {
                val accepted = acceptWelcomeBonus(Call("POST", "mrk/api/offers/welcomebonus/createAccept/$id", emptyMap(), null, "$SESSION_COOKIE=${c.session.id}", state))
                if (accepted.status != 200) return ok("success" to false, "message" to "Welcome bonus $id not accepted")
            }
        }
        account.reports.add("postRegister" to body)
        account.userState = "OK"
        return ok("success" to true, "message" to "Registration completed")
    }

    /** The header of an event or a competition the player holds tickets on. */
    private fun header(kind: String, betContextId: Int): Reply {
        val event = events().firstOrNull { it.get("betContextId").asInt == betContextId }
        val competition = state.data.getAsJsonObject("competition").takeIf { it.get("betContextId").asInt == betContextId }
        return when {
            kind == "event" && event != null -> ok("betContextId" to betContextId, "caption" to event.str("caption"), "startTime" to event.str("startTime"),
                "isLive" to event.get("isLive"), "competitors" to event.getAsJsonArray("teams"), "liveData" to replies.liveData(event).get("liveData"))
            kind == "competition" && competition != null -> ok("betContextId" to betContextId, "caption" to competition.str("caption"))
            kind == "competition" && event != null -> ok("betContextId" to betContextId, "caption" to event.str("competition"))
            else -> fail(404, "No $kind $betContextId")
        }
    }

    /** A special competition's league stage: the table computed from the data file's results. */
    private fun competitionStatistics(contentGroupId: Int, betContextId: Int): Reply {
        val competition = state.data.getAsJsonObject("competition")
        if (contentGroupId != state.data.get("sportsContentGroupId").asInt || competition.get("betContextId").asInt != betContextId) {
            return fail(404, "No statistics for $contentGroupId/$betContextId")
        }
        val teams = events().flatMap { it.getAsJsonArray("teams").map { t -> t.asJsonObject } }.associateBy { it.get("id").asInt }
        val results = competition.getAsJsonArray("results").map { it.asJsonObject }
        fun points(team: Int) = results.sumOf { r ->
            val (h, a) = r.getAsJsonArray("score").map { it.asInt }
            val home = r.get("home").asInt == team
            when { r.get("home").asInt != team && r.get("away").asInt != team -> 0; h == a -> 1; (h > a) == home -> 3; else -> 0 }.toInt()
        }
        fun actual(team: JsonObject) = obj("teamId" to team.get("id"), "caption" to team.str("caption"), "imageId" to team.get("imageId"), "stats" to null)
        val table = teams.keys.sortedByDescending(::points).mapIndexed { i, id ->
            val team = teams.getValue(id)
            obj("teamId" to id, "caption" to team.str("caption"), "imageId" to team.get("imageId"), "betCode" to "$id",
                "stats" to listOf(obj("sysname" to "POINTS", "descriptionSysname" to "Points", "value" to "${points(id)}")),
                "totalRanking" to obj("rank" to i + 1, "rankStatus" to obj("id" to if (i == 0) competition.str("leaderRankingStatus") else null)),
                "formMatches" to results.filter { it.get("home").asInt == id || it.get("away").asInt == id }.map { r ->
                    obj("discriminator" to "MATCH_ACTUAL", "matchUpSysname" to "${r.get("home")}-${r.get("away")}", "eventHistoryBetContextId" to null,
                        "result" to r.getAsJsonArray("score").map { it.asInt }.let { (h, a) -> if (h > a) 1 else if (a > h) 2 else 0 },
                        "homeTeam" to obj("team" to actual(teams.getValue(r.get("home").asInt))), "awayTeam" to obj("team" to actual(teams.getValue(r.get("away").asInt))))
                })
        }
        return ok("stages" to listOf(obj("sysname" to competition.str("stageSysname"), "marketSysname" to competition.str("marketSysname"), "isCurrentStage" to true,
            "items" to listOf(obj("discriminator" to "LEAGUE", "availableRankingStatuses" to listOf(obj("id" to competition.str("leaderRankingStatus"))),
                "competitionHistoryBetContextId" to betContextId, "teams" to table)))))
    }

    private fun createAccount(c: Call): Reply {
        val registration = c.session.registration
        if (c.body?.str("deviceId").isNullOrBlank()) return fail(400, "No device")
        val account = state.createAccount(registration)
            ?: return ok("success" to false, "errors" to replies.errors("username" to if (registration.has("username")) "Taken" else "Missing"))
        state.login(c.session, account)
        account.userState = "Bonus"
        return ok("success" to true, "profileId" to account.profileId, "autoLoginToken" to account.autoLoginToken, "errors" to null)
    }

    private fun acceptWelcomeBonus(c: Call): Reply {
        val account = c.account ?: return unauthorized
        val id = c.path.trim('/').substringAfterLast('/')
        val bonus = state.data.getAsJsonArray("welcomeBonuses").map { it.asJsonObject }.firstOrNull { it.str("bonusSchemeId") == id }
            ?: return fail(404, "No bonus $id")
        if (account.welcomeBonusId != null) return fail(409, "A welcome bonus is already active")
        account.welcomeBonusId = id
        account.bonusTarget = bonus.str("amount")!!.toDouble()
        return ok("success" to true, "id" to id)
    }

    private fun teamStatistics(contentGroupId: Int, betContextId: Int): Reply {
        if (contentGroupId != state.data.get("sportsContentGroupId").asInt) return fail(404, "No content group $contentGroupId")
        // A special competition's teams: those of its results.
        state.data.getAsJsonObject("competition").takeIf { it.get("betContextId").asInt == betContextId }?.let { competition ->
            val ids = competition.getAsJsonArray("results").flatMap { r -> listOf(r.asJsonObject.get("home").asInt, r.asJsonObject.get("away").asInt) }.toSet()
            return ok(json(events().flatMap { it.getAsJsonArray("teams").map { t -> t.asJsonObject } }.distinctBy { it.get("id").asInt }.filter { it.get("id").asInt in ids }))
        }
        val event = state.data.getAsJsonArray("events").map { it.asJsonObject }.firstOrNull { it.get("betContextId").asInt == betContextId }
            ?: return fail(404, "No event $betContextId")
        return ok(event.getAsJsonArray("teams"))
    }

    private fun casino(name: String) = state.data.getAsJsonObject("casino").getAsJsonArray(name).map { it.asJsonObject }

    private fun withBanner(game: JsonObject) = game.deepCopy().apply { addProperty("bannerUrl", "${baseUrl()}cas/banners/${game.str("sysname")}.png") }

    /** A lobby category: the games of data.json it names, in that order. */
    private fun category(sysname: String, caption: String, template: String?, games: List<String>): JsonObject {
        val found = games.mapNotNull { id -> casino("games").firstOrNull { it.str("sysname") == id } }.map(::withBanner)
        return obj("sysname" to sysname, "caption" to caption, "template" to template, "totalGames" to found.size, "games" to found)
    }

    /** Mexican KYC ID details: an unexpired document with its country and nationality is kept for the identity check. */
    private fun kycDocuments(c: Call): Reply {
        val account = c.account ?: return unauthorized
        val body = c.body ?: return fail(400, "No body")
        val date = body.getAsJsonObject("documentExpirationDate")
        val expires = runCatching { java.time.LocalDate.of(date.str("year")!!.toInt(), date.str("month")!!.toInt(), date.str("day")!!.toInt()) }.getOrNull()
        val errors = listOfNotNull(
            ("documentExpirationDate" to "Expired").takeIf { expires == null || expires.atStartOfDay().toInstant(java.time.ZoneOffset.UTC).toEpochMilli() < state.clock() },
            ("documentAuthorityCountryCode" to "Missing").takeIf { body.str("documentAuthorityCountryCode").isNullOrBlank() },
            ("nationalityId" to "Missing").takeIf { body.str("nationalityId").isNullOrBlank() }
        )
        if (errors.isEmpty()) account.reports.add("kycIdDocuments" to body)
        return ok("success" to errors.isEmpty(), "errors" to if (errors.isEmpty()) null else replies.errors(*errors.toTypedArray()))
    }

    /** An identity-check run's result: known token and path; a successful ID or address run counts that document as sent. */
    private fun jumioVerification(c: Call): Reply {
        val account = c.account ?: return unauthorized
        val body = c.body ?: return fail(400, "No body")
        val run = account.jumioRuns[body.str("accessToken")]
        if (run == null || run.str("path") != body.str("path")) return fail(400, "Unknown verification")
        account.jumioResults.add(body)
        if (body.str("status") == "SUCCESS") {
            when (body.str("path")) { "ID" -> "id"; "DOC" -> "address"; else -> null }?.let { account.jumioVerified.add(it) }
            if (account.jumioVerified.containsAll(listOf("id", "address"))) state.setKyc(account, 2)
        }
        return ok("success" to true)
    }

    private fun events() = state.data.getAsJsonArray("events").map { it.asJsonObject }

    private fun liveData(ids: String) = ids.split(",").mapNotNull { it.trim().toIntOrNull() }.mapNotNull { id ->
        events().firstOrNull { it.get("betContextId").asInt == id }?.let(replies::liveData)
    }

    /**
     * A coupon: its market view group's market views (level one), or the groups' events under a
     * root market (level two).
     */
    private fun coupon(id: Int, levelTwo: Boolean, c: Call): Reply {
        val coupons = state.data.getAsJsonArray("coupons").map { it.asJsonObject }
        val chosen = if (levelTwo) {
            val groups = c.query["marketViewGroupIds"].orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
            coupons.filter { it.get("rootMarketId").asInt == id && it.get("marketViewGroupId").asInt in groups }
        } else {
            coupons.filter { it.get("marketViewGroupId").asInt == id }
        }
        if (chosen.isEmpty()) return fail(404, "No coupon $id")
        if (!levelTwo) return ok(json(chosen.flatMap(::marketViews)))
        return ok(json(chosen.map { group ->
            val ids = group.getAsJsonArray("betContextIds").map { it.asInt }
            obj("marketViewGroupId" to group.get("marketViewGroupId"), "caption" to group.str("caption"), "rootMarketId" to group.get("rootMarketId"),
                "timestamp" to state.clock(), "events" to events().filter { it.get("betContextId").asInt in ids }.map { e ->
                    obj("betContextId" to e.get("betContextId"), "caption" to e.str("caption"), "startTime" to e.str("startTime"),
                        "isLive" to e.get("isLive"), "markets" to e.getAsJsonArray("markets").map { m ->
                            val market = m.asJsonObject
                            obj("marketInstanceId" to market.get("marketInstanceId"), "marketId" to market.get("marketId"), "caption" to market.str("caption"),
                                "bets" to market.getAsJsonArray("bets").map { b -> state.bets.getValue(b.asJsonObject.str("betInstanceId")!!).let { bet ->
                                    obj("betInstanceId" to bet.id, "code" to bet.offer.str("code"), "caption" to bet.offer.str("caption"),
                                        "price" to bet.price, "isSuspended" to bet.suspended) } })
                        })
                })
        }))
    }

    /**
     * A coupon group's market views as the app reads them: its events (COMPETITION_EVENTS, one
     * bet view keyed by their first market's sysname) and its competitions' markets (COMPETITION).
     */
    private fun marketViews(group: JsonObject): List<JsonObject> {
        val ids = group.getAsJsonArray("betContextIds").map { it.asInt }
        val events = events().filter { it.get("betContextId").asInt in ids }
        val matches = obj("marketViewType" to "COMPETITION_EVENTS", "marketViewId" to group.get("marketViewGroupId"), "viewCaption" to group.str("caption"),
            "betViews" to listOf(obj("betViewKey" to events.firstOrNull()?.getAsJsonArray("markets")?.first()?.asJsonObject?.str("sysname"),
                "items" to events.map { e ->
                    obj("eventBetContextId" to e.get("betContextId"), "startDate" to e.str("startTime"), "isLive" to e.get("isLive"),
                        "markets" to e.getAsJsonArray("markets").map { m ->
                            obj("betTypeSysname" to m.asJsonObject.str("sysname"), "betItems" to m.asJsonObject.getAsJsonArray("bets").map { b ->
                                state.bets.getValue(b.asJsonObject.str("betInstanceId")!!).let { bet ->
                                    obj("code" to bet.offer.str("code"), "caption" to bet.offer.str("caption"), "isAvailable" to !bet.suspended) } })
                        })
                })))
        val competitions = group.getAsJsonArray("competitions")?.map { it.asJsonObject }.orEmpty().map { c ->
            obj("marketViewType" to "COMPETITION", "marketViewId" to c.get("marketViewId"), "viewCaption" to c.str("caption"),
                "betViews" to c.getAsJsonArray("markets").map { m ->
                    obj("marketId" to m.asJsonObject.get("marketId"), "marketSysname" to m.asJsonObject.str("sysname"), "betItems" to m.asJsonObject.get("bets")) })
        }
        return listOfNotNull(matches.takeIf { events.isNotEmpty() }) + competitions
    }

    /** Keeps what the app reports for the logged-in player. */
    private fun report(kind: String): (Call) -> Reply = { c ->
        c.account?.let { it.reports.add(kind to (c.body ?: JsonObject())); ok("success" to true) } ?: unauthorized
    }

    private fun ticketCall(action: (Call, BackendState.Ticket) -> Reply): (Call) -> Reply = { c ->
        val account = c.account
        val ticket = state.tickets[c.query["ticketId"]]?.takeIf { !it.removed }
        when {
            account == null -> unauthorized
            ticket == null || ticket.owner != account.profileId -> fail(404, "No open ticket ${c.query["ticketId"]}")
            else -> action(c, ticket)
        }
    }

    private fun notifications(on: Boolean) = ticketCall { c, t ->
        if (c.body?.str("token") != c.account?.autoLoginToken) fail(403, "Wrong token") else { t.notifications = on; ok(replies.ticket(t)) }
    }

    companion object {
        const val SESSION_COOKIE = "sid"
    }
}
