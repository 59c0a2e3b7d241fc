// Stand-in for the app's backend (tests and the start only): its in-memory state. Accounts,
// sessions, funds, limits, registrations and bonuses are made by the calls; events, markets and
// the tickets a test hands an account come from the data file.
package standin.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class BackendState(val data: JsonObject) {

    /** Sends a hub push: (hub, channel, key, method, data). Set by the server. */
    var push: (String, String, String, String, JsonObject) -> Unit = { _, _, _, _, _ -> }

    var clock: () -> Long = System::currentTimeMillis

    class Account(val profileId: Int, var username: String, var password: String, val email: String, val firstName: String) {
        /** The registration's state (the app's UserState): OK once finished, Bonus while step five is left. */
        var userState = "OK"
        var funds = 0.0
        var withdrawable = 0.0
        var bonusMoney = 0.0
        var bonusCredits = 0.0
        var bonusTarget = 0.0
        var kyc = 0
        var autoLoginToken: String? = null
        var mustResetPassword = false
        /** The reset asked is a soft one, which the player may postpone; else a hard one. */
        var softReset = false
        /** The reset the session names (a ResetPasswordStatus name). */
        val resetType get() = if (!mustResetPassword) "NoAction" else if (softReset) "SoftReset" else "HardReset"
        /** When the password expires: set with each new password. */
        var passwordExpires: Instant = Instant.EPOCH
        var forcedTransition = false
        /** The session asks the player to accept new terms, or to fill in an AML form. */
        var newTerms = false
        var amlMediumRisk = false
        var amlThreshold = false
        var welcomeBonusId: String? = null
        var deposits = 0.0
        var losses = 0.0
        var playingMinutes = 0
        var hasPromoCode = false
        var inboxMessages = 0
        var freeBets = 0.0
        var suspensionReason: String? = null
        var lifetime = 0.0
        val limits = mutableMapOf<String, Double>()
        val withdrawals = mutableListOf<JsonObject>()
        /** What the app reports: KYC category, AML form, warnings, payment device data. */
        val reports = mutableListOf<Pair<String, JsonObject>>()
        /** Identity-check runs by access token (what the app asked with), their results, and the documents verified. */
        val jumioRuns = mutableMapOf<String, JsonObject>()
        val jumioResults = mutableListOf<JsonObject>()
        val jumioVerified = mutableSetOf<String>()
        /** The casino games the player marked as favourites. */
        val favouriteGames = mutableListOf<String>()
    }

    class Session(val id: String, val virtualSessionId: Long) {
        var profileId: Int? = null
        var lang: String = "en"
        var govState: String? = null
        val registration = JsonObject()
    }

    class Bet(val event: JsonObject, val market: JsonObject, val offer: JsonObject) {
        val id: String get() = offer.str("betInstanceId")!!
        var price: Double = offer.num("price")!!
        var suspended = false
        /** "Won" or "Lost" once its market is settled. */
        var result: String? = null
    }

    class Pending(val payout: Double, val due: Long, val total: Int)

    class Ticket(val id: String, val owner: Int, var stake: Double, val placedAt: String, val bets: List<Bet>, val delaySeconds: Int) {
        val placedPrices = bets.map { it.price }
        var state = "Open"
        var cashedPayout = 0.0
        var cashedAt: String? = null
        var error: String? = null
        var pending: Pending? = null
        var upper: Double? = null
        var lower: Double? = null
        var notifications = false
        var removed = false
    }

    val accounts = mutableMapOf<String, Account>()
    val sessions = mutableMapOf<String, Session>()
    val tickets = linkedMapOf<String, Ticket>()
    val bets: Map<String, Bet> = data.getAsJsonArray("events").flatMap { e ->
        e.asJsonObject.getAsJsonArray("markets").flatMap { m ->
            m.asJsonObject.getAsJsonArray("bets").map { Bet(e.asJsonObject, m.asJsonObject, it.asJsonObject) }
        }
    }.associateBy { it.id }
    private val cashout = data.getAsJsonObject("cashout")

    fun now(): String = Instant.ofEpochMilli(clock()).toString()

    /** A new password's expiry: 90 days from now. */
    fun passwordExpiry(): Instant = Instant.ofEpochMilli(clock()).plus(90, ChronoUnit.DAYS)

    fun newSession(): Session = Session(UUID.randomUUID().toString(), 10_000_000L + ids.incrementAndGet()).also { sessions[it.id] = it }

    fun account(profileId: Int?): Account? = accounts.values.firstOrNull { it.profileId == profileId }

    fun sessionsOf(account: Account): List<Session> = sessions.values.filter { it.profileId == account.profileId }

    // ---- accounts, login, funds, limits ----

    /**
     * Creates an account from a registration's fields; null when the user name is taken, a first
     * step field is missing or a field fails its rule (data file's registrationFields).
     */
    fun createAccount(fields: JsonObject): Account? {
        if (registrationErrors(fields).isNotEmpty()) return null
        val username = fields.str("username")!!
        val password = fields.str("password")!!
        val account = Account(ids.incrementAndGet(), username, password, fields.str("email").orEmpty(), fields.str("firstName").orEmpty())
        account.passwordExpires = passwordExpiry()
        fields.str("depositLimit")?.let { account.limits["Deposit"] = it.toDouble() }
        fields.getAsJsonObject("limits")?.entrySet()?.forEach { (kind, value) -> account.limits[kind] = value.asDouble }
        accounts[username.lowercase()] = account
        return account
    }

    /** Why a registration makes no account, as (field, error code): a missing first step field, a rule not met, a taken user name, a weak password. */
    fun registrationErrors(fields: JsonObject): List<Pair<String, String>> =
        data.getAsJsonObject("registrationFields").entrySet().mapNotNull { (name, rule) ->
            val value = fields.str(name)
            when {
                value == null -> (name to "Missing").takeIf { rule.asJsonObject.get("step").asInt == 1 }
                !Regex(rule.asJsonObject.str("regex")!!).matches(value) -> name to "Invalid"
                name == "username" && accounts.containsKey(value.lowercase()) -> name to "Taken"
                name == "password" -> passwordErrors(value).firstOrNull()?.let { name to it }
                else -> null
            }
        }

    fun login(session: Session, account: Account) {
        // One session a player: a login ends the player's other sessions.
        sessionsOf(account).filter { it !== session }.forEach { logout(it, system = false, notify = true) }
        session.profileId = account.profileId
        account.autoLoginToken = UUID.randomUUID().toString()
    }

    fun logout(session: Session, system: Boolean, notify: Boolean) {
        val account = account(session.profileId)
        session.profileId = null
        if (notify && account != null) {
            val key = if (system) session.virtualSessionId.toString() else session.id
            push(ACCOUNT, USER_ACCOUNT, key, "PlayerLogout", obj("ClientNotification" to !system, "SystemLogout" to system))
        }
    }

    fun passwordErrors(password: String): List<String> {
        val rules = data.getAsJsonObject("passwordRules")
        return listOfNotNull(
            "MinLength".takeIf { password.length < rules.get("minLength").asInt },
            "Digit".takeIf { rules.get("digit").asBoolean && password.none(Char::isDigit) },
            "Upper".takeIf { rules.get("upper").asBoolean && password.none(Char::isUpperCase) }
        )
    }

    fun changeFunds(account: Account, amount: Double) {
        account.funds = round2(account.funds + amount)
        account.withdrawable = round2((account.withdrawable + amount).coerceIn(0.0, account.funds))
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "FundsChanged", obj("Funds" to account.funds))
    }

    fun deposit(account: Account, amount: Double): Boolean {
        val limit = account.limits["Deposit"]
        if (limit != null && account.deposits + amount > limit) {
            limitReached(account, "DepositLimitsReached", "Deposit", account.deposits)
            return false
        }
        // An accepted welcome bonus matches the first deposit, up to its amount.
        if (account.deposits == 0.0 && account.welcomeBonusId != null) {
            account.bonusMoney = minOf(amount, account.bonusTarget)
            account.bonusCredits = account.bonusMoney
        }
        account.deposits += amount
        changeFunds(account, amount)
        if (limit != null && account.deposits >= limit) limitReached(account, "DepositLimitsReached", "Deposit", account.deposits)
        return true
    }

    /** A withdrawal request: the funds leave at once and it waits as pending. */
    fun withdraw(account: Account, amount: Double, method: String): Boolean {
        if (amount <= 0 || amount > account.withdrawable) return false
        account.withdrawals.add(obj("paymentActionLogId" to ids.incrementAndGet(), "walletActionId" to ids.incrementAndGet(),
            "method" to method, "amount" to amount, "requestDateUnix" to clock() / 1000))
        changeFunds(account, -amount)
        return true
    }

    fun recordLoss(account: Account, amount: Double) {
        account.losses += amount
        account.lifetime -= amount
        changeFunds(account, -amount)
        account.limits["Loss"]?.takeIf { account.losses >= it }?.let { limitReached(account, "LossLimitsReached", "Loss", account.losses) }
    }

    fun addPlayingTime(account: Account, minutes: Int) {
        val before = account.playingMinutes
        account.playingMinutes += minutes
        // A reality check every hour of play.
        if (account.playingMinutes / 60 > before / 60) {
            push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "RealityCheck", obj("Minutes" to account.playingMinutes, "Losses" to account.losses))
        }
        account.limits["Time"]?.takeIf { account.playingMinutes >= it }?.let {
            limitReached(account, "TimeLimitsReached", "Time", account.playingMinutes.toDouble())
            push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "SessionPlayingTimeReached", obj("Minutes" to account.playingMinutes))
        }
        account.limits["Session"]?.let { limit ->
            val step = (account.playingMinutes * 100.0 / limit).coerceAtMost(100.0)
            push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "SessionLimitReached",
                obj("Type" to "Session", "sessionInfo" to obj("reached" to (step >= 100.0), "reachedStep" to step)))
            if (step >= 100.0) sessionsOf(account).forEach { logout(it, system = true, notify = true) }
        }
    }

    private fun limitReached(account: Account, method: String, kind: String, used: Double) =
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", method, obj("LimitType" to kind, "Limit" to account.limits[kind], "Amount" to used))

    /** The player's user name changed at the backend: CustomerDataChanged, with the session's reset type. */
    fun rename(account: Account, username: String) {
        accounts.remove(account.username.lowercase())
        account.username = username
        accounts[username.lowercase()] = account
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "CustomerDataChanged",
            obj("PasswordResetType" to account.resetType, "Username" to username))
    }

    fun setKyc(account: Account, status: Int) {
        account.kyc = status
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "KycStatus", obj("IsKycValid" to (status == 1)))
    }

    fun addInboxMessage(account: Account, active: Boolean) {
        account.inboxMessages += if (active) 1 else -1
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", if (active) "InboxMessageActivation" else "InboxMessageExpiration",
            obj("Unread" to account.inboxMessages))
    }

    fun setPromoCode(account: Account, has: Boolean) {
        account.hasPromoCode = has
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "PromoCodeChange", obj("HasPromoCode" to has))
    }

    fun setKycCategory(account: Account, categoryId: Int, valid: Boolean, status: Int) =
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "KycCategory", obj("CategoryId" to categoryId, "IsValid" to valid, "Status" to status))

    /** A suspension set or lifted (null): SuspensionsChanged, and the session model shows the reason. */
    fun setSuspension(account: Account, reason: String?) {
        account.suspensionReason = reason
        push(ACCOUNT, USER_ACCOUNT, "${account.profileId}", "SuspensionsChanged", obj("Suspended" to (reason != null), "Reason" to reason))
    }

    fun giveFreeBet(account: Account, amount: Double) {
        account.freeBets = round2(account.freeBets + amount)
        push(ACCOUNT, "Free-Bet-Update", "${account.profileId}", "FreebetChange", obj("Amount" to account.freeBets))
    }

    fun triggerAmlForm(account: Account, formSysname: String) = sessionsOf(account).forEach {
        push(ACCOUNT, USER_ACCOUNT, it.id, "AmlFormTriggered", obj("Info" to obj("formSysname" to formSysname)))
    }

    // ---- open tickets and cash-out ----

    /** Hands an account the data file's tickets (fresh ids); returns their ids. */
    fun giveTickets(account: Account): List<String> = data.getAsJsonArray("tickets").map { t ->
        val o = t.asJsonObject
        val ticket = Ticket("${ids.incrementAndGet()}", account.profileId, o.num("stake")!!, o.str("placedAt")!!,
            o.getAsJsonArray("bets").map { bets.getValue(it.asString) }, o.get("delaySeconds").asInt)
        tickets[ticket.id] = ticket
        ticket.id
    }.also { push(CACHE_SB, BET_SLIP, "${account.profileId}", "TicketsChange", obj("ProfileId" to account.profileId)) }

    fun openTickets(profileId: Int): List<Ticket> = tickets.values.filter { it.owner == profileId && !it.removed }

    fun price(prices: List<Double>) = prices.fold(1.0) { a, b -> a * b }

    fun currentPrice(t: Ticket) = price(t.bets.map { it.price })

    fun offer(t: Ticket): Double = round2(t.stake * price(t.placedPrices) / currentPrice(t) * cashout.num("margin")!!)

    fun minPartial(): Double = cashout.num("minPartialPayout")!!

    fun minStopLoss(t: Ticket): Double = round2(t.stake * cashout.num("stopLossShare")!!)

    /** Markets (marketId) whose cash-out is switched off. */
    val cashoutOff = mutableSetOf<Int>()

    fun available(t: Ticket) = t.state == "Open" && t.bets.none { it.suspended || it.market.get("marketId").asInt in cashoutOff }

    /**
     * A cash-out of payout (all of the offer, or part of it). A live ticket waits its delay first
     * (CashoutDelayed); a payout above the offer or a suspended market ends in CashoutError.
     */
    fun submitCashout(t: Ticket, payout: Double) {
        val error = cashoutError(t, payout)
        when {
            error != null -> { t.state = "CashoutError"; t.error = error }
            t.delaySeconds > 0 -> { t.state = "CashoutDelayed"; t.pending = Pending(payout, clock() + t.delaySeconds * 1000L, t.delaySeconds) }
            else -> settle(t, payout)
        }
    }

    private fun cashoutError(t: Ticket, payout: Double): String? {
        val offer = offer(t)
        return when {
            t.bets.any { it.suspended } -> "OfferSuspended"
            t.bets.any { it.market.get("marketId").asInt in cashoutOff } -> "Unknown"
            t.state != "Open" && t.state != "CashoutDelayed" -> "Unknown"
            payout > offer + 0.005 -> "NotSynchronized"
            payout < offer - 0.005 && (payout < minPartial() || offer - payout < minPartial()) -> "Unknown"
            else -> null
        }
    }

    /** The delayed cash-out's answer: still waiting, or done (or failed) once its delay is over. */
    fun queryDelayed(t: Ticket) {
        val pending = t.pending ?: return
        if (clock() < pending.due) return
        t.pending = null
        t.state = "Open"
        val error = cashoutError(t, pending.payout)
        if (error != null) { t.state = "CashoutError"; t.error = error } else settle(t, pending.payout)
    }

    private fun settle(t: Ticket, payout: Double) {
        val full = payout >= offer(t) - 0.005
        val account = account(t.owner)!!
        account.lifetime += payout - (if (full) t.stake else t.stake * payout / offer(t))
        if (!full) t.stake = round2(t.stake * (1 - payout / offer(t)))
        // A part paid leaves the ticket open, with the stake it has left and an offer for that.
        t.state = if (full) "Cashout" else "Open"
        t.cashedPayout = payout
        t.cashedAt = now()
        t.upper = null
        t.lower = null
        changeFunds(account, payout)
        push(CACHE_SB, BET_SLIP, t.id, "TicketCashout", obj("TicketId" to t.id, "Payout" to payout))
        push(CACHE_SB, BET_SLIP, "${t.owner}", "TicketsChange", obj("ProfileId" to t.owner))
    }

    fun acknowledgeCashout(t: Ticket) {
        if (t.state == "Cashout") t.removed = true
    }

    fun acknowledgeError(t: Ticket) {
        if (t.state == "CashoutError") { t.state = "Open"; t.error = null }
    }

    /** Sets the auto cash-out rules; the reason when they can't stand. */
    fun setAutoRules(t: Ticket, upper: Double?, lower: Double?): String? {
        val offer = offer(t)
        return when {
            !available(t) -> "CashoutNotAvailable"
            upper == null && lower == null -> "NoRule"
            upper != null && upper <= offer -> "UpperLimitBelowOffer"
            lower != null && (lower >= offer || lower < minStopLoss(t)) -> "LowerLimitOutOfRange"
            else -> { t.upper = upper; t.lower = lower; null }
        }
    }

    // ---- markets ----

    /** A new price for a bet: the held tickets' offers follow, and auto cash-out rules fire. */
    fun changePrice(betInstanceId: String, price: Double) {
        val bet = bets.getValue(betInstanceId)
        bet.price = price
        marketChanged(bet)
    }

    fun suspend(betInstanceId: String, suspended: Boolean) {
        val bet = bets.getValue(betInstanceId)
        bet.suspended = suspended
        marketChanged(bet)
    }

    private fun marketChanged(bet: Bet) {
        tickets.values.filter { t -> !t.removed && bet in t.bets && available(t) && (t.upper != null || t.lower != null) }.forEach { t ->
            val offer = offer(t)
            if (t.upper?.let { offer >= it } == true || t.lower?.let { offer <= it } == true) settle(t, offer)
        }
        push(CACHE_SB, BET_SLIP, bet.market.get("marketInstanceId").asString, "MarketOfferChange",
            obj("MarketInstanceId" to bet.market.get("marketInstanceId").asInt, "BetInstanceId" to bet.id, "Price" to bet.price, "IsSuspended" to bet.suspended))
    }

    /**
     * The market's result: tickets with a lost bet settle lost, tickets with every bet won settle
     * and pay; MarketOfferSettlement on the market's channel.
     */
    fun settleMarket(winner: String) {
        val market = bets.getValue(winner).market
        val settled = bets.values.filter { it.market === market }.onEach { it.result = if (it.id == winner) "Won" else "Lost" }
        tickets.values.filter { t -> !t.removed && t.state == "Open" && t.bets.any { it in settled } }.forEach { t ->
            when {
                t.bets.any { it.result == "Lost" } -> { t.state = "Settlement"; t.cashedPayout = 0.0 }
                t.bets.all { it.result == "Won" } -> {
                    t.state = "Settlement"
                    t.cashedPayout = round2(t.stake * price(t.placedPrices))
                    account(t.owner)!!.let { it.lifetime += t.cashedPayout - t.stake; changeFunds(it, t.cashedPayout) }
                }
            }
        }
        push(CACHE_SB, BET_SLIP, market.get("marketInstanceId").asString, "MarketOfferSettlement",
            obj("MarketInstanceId" to market.get("marketInstanceId").asInt, "WinnerBetInstanceId" to winner))
    }

    fun acknowledgeSettlement(t: Ticket) {
        if (t.state == "Settlement") t.removed = true
    }

    /** Cash-out on a market switched off or on: MarketCashoutSettingsChange on its channel. */
    fun setMarketCashout(marketId: Int, enabled: Boolean) {
        if (enabled) cashoutOff.remove(marketId) else cashoutOff.add(marketId)
        push(CACHE_SB, BET_SLIP, "$marketId", "MarketCashoutSettingsChange", obj("MarketId" to marketId, "CashoutEnabled" to enabled))
    }

    /** The event goes in play (or out): BetContextChange on its channel. */
    fun setLive(betContextId: Int, live: Boolean) {
        val event = data.getAsJsonArray("events").map { it.asJsonObject }.first { it.get("betContextId").asInt == betContextId }
        event.addProperty("isLive", live)
        push(CACHE_SB, BET_SLIP, "$betContextId", "BetContextChange", obj("BetContextId" to betContextId, "IsLive" to live))
    }

    /** A goal or a new minute or phase of an event in play: LiveDataChange on the cache hub. */
    fun updateLive(betContextId: Int, phase: String, minute: String, home: Int, away: Int) {
        val event = data.getAsJsonArray("events").map { it.asJsonObject }.first { it.get("betContextId").asInt == betContextId }
        event.addProperty("isLive", true)
        event.add("live", obj("phase" to phase, "minute" to minute, "score" to listOf(home, away)))
        push(CACHE, "Live-Data", "$betContextId", "LiveDataChange", Replies(this).liveData(event))
    }

    companion object {
        /** Ids (profiles, tickets, ...) never repeat in one run, not even across stand-ins. */
        private val ids = AtomicInteger(1000)
        const val CACHE = "cache"
        const val ACCOUNT = "account"
        const val CACHE_SB = "cacheSBCore"
        const val USER_ACCOUNT = "User-ACCOUNT"
        const val BET_SLIP = "Bet-Slip"
    }
}
