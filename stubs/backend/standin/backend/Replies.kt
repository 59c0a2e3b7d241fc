// Stand-in for the app's backend (tests and the start only): the reply bodies built from its state,
// in the shape the library's models decode.
package standin.backend

import com.google.gson.JsonObject
import java.time.temporal.ChronoUnit
import standin.backend.BackendState.Account
import standin.backend.BackendState.Session
import standin.backend.BackendState.Ticket

class Replies(private val state: BackendState) {

    /** The session model (ServerUserModel): a guest's or the logged-in player's. */
    fun session(session: Session): JsonObject {
        val account = state.account(session.profileId)
        val currency = state.data.getAsJsonObject("currency")
        return obj(
            "firstName" to account?.firstName.orEmpty(), "email" to account?.email.orEmpty(), "username" to account?.username.orEmpty(),
            "profileId" to (account?.profileId ?: 0), "serverIp" to "127.0.0.1", "funds" to (account?.funds ?: 0.0),
            "isAuthenticated" to (account != null), "languageSysname" to session.lang,
            "currencySysname" to currency.str("sysname"), "currencySymbol" to currency.str("symbol"),
            "hasPromoCode" to (account?.hasPromoCode ?: false), "oddsRepresentation" to 1, "countrySysname" to "GR",
            "userTimeStampUnix" to state.clock() / 1000, "bettingGenericAppSettings" to obj("bettingAllowed" to (account != null)),
            "documentsVerification" to account?.let { obj("kyc" to it.kyc, "id" to it.kyc, "age" to 1, "address" to it.kyc) },
            "walletDetails" to account?.let { wallet(it) },
            "freeBetAmountText" to account?.freeBets?.takeIf { it > 0 }?.let { String.format("%.2f", it) }, "suspensionReason" to account?.suspensionReason, "showInboxIndicator" to ((account?.inboxMessages ?: 0) > 0),
            "sessionId" to session.id, "virtualSessionId" to session.virtualSessionId,
            // The session names the reset the player owes (a ResetPasswordStatus name).
            "resetPassword" to account?.resetType,
            "passwordExpirationDate" to account?.passwordExpires?.truncatedTo(ChronoUnit.SECONDS)?.toString()?.removeSuffix("Z"), "vipType" to null, "lastLogin" to null,
            "depositLimitRestriction" to (account?.limits?.containsKey("Deposit") == false), "bannedFromCasino" to false,
            "bannedFromPoker" to false, "applicationName" to "Sportsbook", "domainKey" to "_GR",
            "isVerificationDocumentRequired" to (account != null && account.kyc != 1),
            "showAmlThresholdForm" to (account?.amlThreshold ?: false), "showAmlMediumRiskForm" to (account?.amlMediumRisk ?: false),
            "newTncsVersion" to account?.newTerms, "forcedTransition" to account?.forcedTransition
        )
    }

    fun wallet(account: Account): JsonObject = obj(
        "funds" to account.funds, "withdrawableFunds" to account.withdrawable,
        "bonusData" to obj("bonusMoney" to account.bonusMoney, "bonusCredits" to account.bonusCredits,
            "bonusTarget" to account.bonusTarget, "sysname" to account.welcomeBonusId)
    )

    fun login(session: Session, account: Account?, errorCode: String?, message: String?): JsonObject {
        val model = account?.let { session(session) }
        return obj(
            "success" to (account != null), "errorCode" to errorCode, "message" to message, "session" to model,
            "serverUserModel" to model, "autoLoginToken" to account?.autoLoginToken,
            "showNoDepositors" to account?.let { it.deposits == 0.0 }, "showLimits" to account?.limits?.isEmpty(),
            "userState" to account?.userState, "showPasswordReset" to account?.mustResetPassword
        )
    }

    fun errors(vararg fields: Pair<String, String>): JsonObject =
        obj("fields" to fields.map { (name, code) -> obj("name" to name, "errorCode" to code, "message" to "$name: $code") })

    /** An event's live data (OpenBetsLiveDataModel); liveData is null unless it is in play. */
    fun liveData(event: JsonObject): JsonObject {
        val live = event.getAsJsonObject("live")?.takeIf { event.get("isLive").asBoolean }
        val score = live?.getAsJsonArray("score")?.map { it.asString }
        return obj("betContextId" to event.get("betContextId").asInt, "liveData" to live?.let {
            obj("gameType" to "Soccer", "gameInfo" to it.str("minute"), "isInPlayPaused" to false, "isInterrupted" to false, "isInPlay" to true,
                "phaseCaption" to it.str("phase"), "timeAccelerationFactor" to 1.0,
                "openBetsResultList" to listOf(obj("first" to it.str("phase"), "second" to score!!.joinToString("-"))),
                "teamHomeScore" to listOf(score[0]), "teamAwayScore" to listOf(score[1]))
        })
    }

    private fun price(value: Double) = obj("value" to round2(value), "text" to String.format("%.2f", value))

    /** An open ticket (OpenBetsItemModel) as it stands now. */
    fun ticket(t: Ticket): JsonObject {
        val offer = state.offer(t)
        val available = state.available(t)
        val availability = obj("full" to available, "partial" to (available && offer >= 2 * state.minPartial()), "auto" to available)
        val placedPrice = state.price(t.placedPrices)
        return obj(
            "selections" to t.bets.mapIndexed { i, bet -> selection(t, i, bet, availability) },
            "ticketId" to t.id, "ticketType" to (if (t.bets.size == 1) "Single" else "Fold${t.bets.size}"), "multiplier" to 1,
            "placedAt" to t.placedAt, "pushNotificationsEnabled" to t.notifications, "state" to ticketState(t, availability),
            "placedFinancials" to financials(t.stake, placedPrice) .apply { addProperty("costDiscount", 0.0) },
            "cashoutFinancials" to obj("payout" to if (available) offer else t.cashedPayout.takeIf { t.state == "Cashout" }, "minPartialPayout" to state.minPartial(),
                "minStopLossPayout" to state.minStopLoss(t), "tax" to 0.0, "taxBonus" to 0.0),
            "placedPrice" to price(placedPrice), "currentPrice" to price(state.currentPrice(t)),
            "autoCashoutRules" to if (t.upper == null && t.lower == null) null else obj("upperLimit" to t.upper, "lowerLimit" to t.lower)
        )
    }

    private fun financials(stake: Double, price: Double) =
        obj("amount" to stake, "cost" to stake, "payout" to round2(stake * price), "tax" to 0.0, "taxBonus" to 0.0, "bonus" to null)

    private fun ticketState(t: Ticket, availability: JsonObject): JsonObject = when (t.state) {
        "CashoutDelayed" -> t.pending!!.let { p ->
            val left = ((p.due - state.clock()).coerceAtLeast(0) + 999) / 1000
            obj("\$type" to "CashoutDelayed", "totalDelay" to "00:00:%02d".format(p.total), "timeLeft" to "00:00:%02d".format(left))
        }
        "Cashout" -> obj("\$type" to "Cashout", "cashoutPrice" to round2(state.currentPrice(t)), "cashedOutAt" to t.cashedAt)
        "Settlement" -> obj("\$type" to "Settlement", "remainingFinancials" to financials(t.stake, state.price(t.placedPrices)).apply { addProperty("payout", t.cashedPayout) })
        "CashoutError" -> obj("\$type" to "CashoutError", "errors" to listOf(obj("\$type" to t.error)))
        else -> obj("\$type" to "Open", "availability" to availability)
    }

    private fun selection(t: Ticket, i: Int, bet: BackendState.Bet, availability: JsonObject): JsonObject {
        val e = bet.event
        return obj(
            "\$type" to "OpenTicket.Single", "id" to "${t.id}-$i", "isBanker" to false,
            "betContext" to obj("betContextId" to e.get("betContextId").asInt, "betContextCaption" to e.str("caption"),
                "competitionContextSysname" to e.str("competition"), "placedIsLive" to e.get("isLive").asBoolean,
                "isLive" to e.get("isLive").asBoolean, "isInPlay" to e.get("isLive").asBoolean, "isActive" to true,
                "isAwayAtHome" to false, "competitorsCaptions" to obj("\$type" to "TeamMatch"),
                "betContextTypeSysname" to "Match", "startTime" to e.str("startTime")),
            "betInstance" to obj("betInstanceId" to bet.id, "marketInstanceId" to bet.market.get("marketInstanceId").asInt,
                "marketId" to bet.market.get("marketId").asInt, "marketSysname" to bet.market.str("sysname"), "code" to bet.offer.str("code"),
                "isOffered" to !bet.suspended, "isSuspended" to bet.suspended, "isSettled" to (bet.result != null), "result" to bet.result,
                "offerCaption" to bet.market.str("caption"), "offerBetCaption" to "${bet.market.str("caption")}: ${bet.offer.str("caption")}",
                "placedPrice" to price(t.placedPrices[i]), "currentPrice" to price(bet.price), "cashoutAvailability" to availability)
        )
    }
}
