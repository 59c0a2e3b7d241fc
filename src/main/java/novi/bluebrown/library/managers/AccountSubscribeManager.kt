/*
 * Keeps one listener per account notification kind for a user on the account hub of
 * WebSocketManager, and funnels every matching push into accountStateSubject. Each observe method
 * runs the same cycle. It disposes its previous Rx listener. When the user's profileId is
 * non-zero, it leaves the old SocketSubscriber, builds a new one from a channel name, an id and an
 * AccountNotification type, joins it, and subscribes to the shared WebSocketManager.streamSignalR,
 * forwarding only items equal to the stored subscriber. A profileId of 0 instead just leaves the
 * stored subscriber. dispose() tears down every listener and both channels at once.
 */
package novi.bluebrown.library.managers

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.DocumentStatus
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.signalr.AccountNotification
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.SocketSubscriber

/**
 * Holds no user of its own: each method reads the id it needs from the argument. Moving listeners
 * to another profile takes another call of each observe method with the new user.
 */
class AccountSubscribeManager {
    /**
     * Each subscriber field holds the SocketSubscriber last joined for one notification kind. It
     * is both the argument later passed to leaveSubscriber and the value the matching stream
     * filter compares pushes against.
     */
    private var depositLimitSubSubscription: SocketSubscriber? = null
    private var lossLimitSubscription: SocketSubscriber? = null
    private var sessionTimeReachedSuscription: SocketSubscriber? = null
    private var playerLogoutSubscription: SocketSubscriber? = null
    private var kycSubscription: SocketSubscriber? = null
    private var amlFormSubscription: SocketSubscriber? = null
    private var promoCodeChangeSubscription: SocketSubscriber? = null
    private var systemLogoutSubscription: SocketSubscriber? = null
    private var sessionPlayingTimeReachedSubscription: SocketSubscriber? = null
    private var realityCheckSubscription: SocketSubscriber? = null
    private var fundsUpdateSubscription: SocketSubscriber? = null
    private var customerDataChangedSubscription: SocketSubscriber? = null
    private var logoutSubscription: SocketSubscriber? = null
    private var freeBetSubscription: SocketSubscriber? = null
    private var freeBetDisposable: Disposable? = null
    private var kycSuspensionSubscription: SocketSubscriber? = null
    private var timeLimitSubscription: SocketSubscriber? = null
    private var kycCategorySubscription: SocketSubscriber? = null

    private var inboxMessageActivationSubscription: SocketSubscriber? = null
    private var inboxMessageExpirationSubscription: SocketSubscriber? = null

    /**
     * True when there is no user session, no documents verification, or a KYC status other than
     * DocumentStatus.OK. A null anywhere on the safe-call chain compares unequal to OK, so a
     * missing session counts as not verified.
     */
    private fun isNotKycVerified(): Boolean = NoviAccountStorage.shared.userSession?.documentsVerification?.kycVerificationStatus() != DocumentStatus.OK

    /**
     * A PublishSubject has no replay, so a consumer only gets pushes that arrive after it
     * subscribes. Every listener in this class forwards into this single stream, so a consumer
     * tells kinds apart by the SocketSubscriber it receives.
     */
    val accountStateSubject: PublishSubject<SocketSubscriber> = PublishSubject.create()

    /**
     * Each disposable field holds the Rx subscription to WebSocketManager.streamSignalR made by
     * the matching observe method. Disposing it stops forwarding but does not leave the socket
     * channel; leaving is a separate call.
     */
    private var lossLimitReachedDisposable: Disposable? = null
    private var depositLimitReachedDisposable: Disposable? = null
    private var timeLimitReachedDisposable: Disposable? = null
    private var userSignalRDisposable: Disposable? = null
    private var customerDataChangedDisposable: Disposable? = null
    private var fundsUpdateDisposable: Disposable? = null
    private var userSignalRSuspensionDisposable: Disposable? = null
    private var kycCategoryDisposable: Disposable? = null
    private var freeBetAutoUpdateDisposable: Disposable? = null
    private var sessionTimReachedDisposable: Disposable? = null
    private var sessionPlayingTimeReachedDisposable: Disposable? = null
    private var playerLogoutDisposable: Disposable? = null
    private var amlFormDisposable: Disposable? = null
    private var systemLogoutDisposable: Disposable? = null
    private var promoCodeChangeDisposable: Disposable? = null
    private var logoutDisposable: Disposable? = null
    private var inboxMessageActivationDisposable: Disposable? = null
    private var inboxMessageExpirationDisposable: Disposable? = null
    private var realityCheckDisposable: Disposable? = null

    /**
     * Takes the profile id directly rather than a user model. For example, observeRealityCheck(42)
     * leaves any earlier reality-check subscriber, joins "User-ACCOUNT" with id "42" and the
     * realityCheck type, then forwards matching pushes. observeRealityCheck(0) only leaves.
     */
    fun observeRealityCheck(profileId: Int) {
        // Disposed first on both paths, so at most one listener per kind is live, and a 0 id also
        // stops forwarding even though the subscriber field stays set.
        realityCheckDisposable?.dispose()

        if (profileId != 0) {
            // The old subscriber has to leave the hub before the field is overwritten; afterwards
            // this class holds no reference to it with which to leave.
            realityCheckSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            // The !! on the next line holds because the field was assigned a non-null value here.
            realityCheckSubscription = SocketSubscriber("User-ACCOUNT", "$profileId", AccountNotification.realityCheck.type, HubType.account)
            WebSocketManager.shared(HubType.account).joinAtChannel(realityCheckSubscription!!)

            // The lambda reads realityCheckSubscription when each push arrives, not when it
            // subscribes, and compares it using SocketSubscriber's equality. Every other item on
            // the shared stream is dropped.
            realityCheckDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != realityCheckSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            // If nothing was ever joined there is nothing to leave. After leaving, the field is
            // not cleared, so it keeps the old subscriber.
            if (realityCheckSubscription == null) {
                return
            }

            realityCheckSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Leaves the hub only. realityCheckDisposable is not disposed here, so the Rx listener stays
     * subscribed to streamSignalR.
     */
    fun removeRealityCheckSubscription(){
        realityCheckSubscription?.let {
            WebSocketManager.shared(HubType.account).leaveSubscriber(it)
        }
    }

    /**
     * Keyed on the user's profileId as a string, in the same cycle as observeRealityCheck.
     */
    fun observeDepositLimit(user: ServerUserModel) {
        depositLimitReachedDisposable?.dispose()

        if (user.profileId != 0) {
            depositLimitSubSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }

            // The channel id is the string form of profileId, so profileId 17 joins with id "17".
            depositLimitSubSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.depositLimitsReached.type, HubType.account)
            WebSocketManager.shared(HubType.account).joinAtChannel(depositLimitSubSubscription!!)

            depositLimitReachedDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->

                if (signalRArguments != depositLimitSubSubscription)
                    return@subscribe

                signalRArguments.allData

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            // A profileId of 0 with nothing joined returns here. The disposal above has already
            // stopped forwarding either way.
            if (depositLimitSubSubscription == null) {
                return
            }

            depositLimitSubSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Same cycle for loss-limit pushes. For example, a user with profileId 17 gets a
     * lossLimitsReached subscriber keyed "17".
     */
    fun observeLossLimit(user: ServerUserModel) {
        lossLimitReachedDisposable?.dispose()

        if (user.profileId != 0) {
            lossLimitSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }

            lossLimitSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.lossLimitsReached.type, HubType.account)
            WebSocketManager.shared(HubType.account).joinAtChannel(lossLimitSubscription!!)

            lossLimitReachedDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != lossLimitSubscription) return@subscribe
                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (lossLimitSubscription == null) {
                return
            }

            lossLimitSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Same cycle for session playing time pushes; a profileId of 0 only leaves.
     */
    fun observeSessionPlayingTimeReached(user: ServerUserModel) {
        sessionPlayingTimeReachedDisposable?.dispose()
        if (user.profileId != 0) {
            sessionPlayingTimeReachedSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            sessionPlayingTimeReachedSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.sessionPlayingTimeReached.type, HubType.account)
            WebSocketManager.shared(HubType.account).joinAtChannel(sessionPlayingTimeReachedSubscription!!)

            sessionPlayingTimeReachedDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != sessionPlayingTimeReachedSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }
        } else {
            if (sessionPlayingTimeReachedSubscription == null) return
            sessionPlayingTimeReachedSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Time-limit pushes keyed on profileId. The replace step is folded into also() on the new
     * subscriber rather than done as a separate leave before construction.
     */
    fun observeTimeLimit(user: ServerUserModel) {
        timeLimitReachedDisposable?.dispose()

        if (user.profileId != 0) {
            // also() runs leaveSubscriber on the previously stored timeLimitSubscription before the
            // newly built subscriber is stored and joined.
            timeLimitSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.timeLimitsReached.type, HubType.account).also {
                timeLimitSubscription?.let { old -> WebSocketManager.shared(HubType.account).leaveSubscriber(old) }
            }

            // The !! holds because the assignment above always stores the non-null result of
            // also().
            WebSocketManager.shared(HubType.account).joinAtChannel(timeLimitSubscription!!)

            timeLimitReachedDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != timeLimitSubscription) return@subscribe

                signalRArguments.allData

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            // With profileId 0 and no earlier join, nothing reaches the hub.
            if (timeLimitSubscription == null) {
                return
            }

            timeLimitSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Session-limit pushes keyed on profileId. The Rx disposable and the subscriber fields have
     * their own spelling, so changes must use those exact names.
     */
    fun observeSessionTimeReached(user: ServerUserModel) {
        sessionTimReachedDisposable?.dispose()
        if (user.profileId != 0) {
            // Same shape as observeTimeLimit: the leave inside also() receives the one held in
            // sessionTimeReachedSuscription, not the new subscriber.
            sessionTimeReachedSuscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.sessionLimitReached.type, HubType.account).also {
                sessionTimeReachedSuscription?.let { old -> WebSocketManager.shared(HubType.account).leaveSubscriber(old) }
            }

            WebSocketManager.shared(HubType.account).joinAtChannel(sessionTimeReachedSuscription!!)

            sessionTimReachedDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != sessionTimeReachedSuscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }
        } else {
            // A profileId of 0 only leaves the stored subscriber; the field keeps its value.
            if (sessionTimeReachedSuscription == null) return
            sessionTimeReachedSuscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * KYC status pushes keyed on profileId. The Rx listener for this kind is stored in
     * userSignalRDisposable.
     */
    fun observeKycUpdate(user: ServerUserModel) {
        userSignalRDisposable?.dispose()
        if (user.profileId != 0) {
            // Unlike the other methods, the leave here calls leaveSubscribers with the page of the
            // newly built subscriber, and skips it when that page is null. It does not call
            // leaveSubscriber on the previously stored kycSubscription. It runs before the join
            // below.
            kycSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.kycStatus.type, HubType.account).also {
                it.page?.let { page ->
                    WebSocketManager.shared(HubType.account).leaveSubscribers(page)
                }
            }

            WebSocketManager.shared(HubType.account).joinAtChannel(kycSubscription!!)
            // Forwards only pushes equal to the kycSubscription held when each push arrives.
            userSignalRDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != kycSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }
        } else {
            // This is the only branch that leaves the stored kycSubscription by reference.
            if (kycSubscription == null) {
                return
            }
            kycSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    // We need to observe the user only if his docs are not verified yet
    fun observeUserSuspension(user: ServerUserModel) {
        // Disposing before the status check means a user who becomes verified stops being
        // forwarded suspension pushes on the next call.
        userSignalRSuspensionDisposable?.dispose()

        // Example: a verified user with profileId 7 takes this branch and only leaves. An
        // unverified user with profileId 7 joins. A profileId of 0 leaves whatever the KYC status
        // is. The status is read from NoviAccountStorage, not from the user argument.
        if (!isNotKycVerified() || user.profileId == 0) {
            if (kycSuspensionSubscription == null) {
                return
            }

            kycSuspensionSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }

        } else {

            // Leaves any earlier suspension subscriber before replacing it, as in the other
            // methods.
            kycSuspensionSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }

            kycSuspensionSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.suspensionChanged.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(kycSuspensionSubscription!!)
            userSignalRSuspensionDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != kycSuspensionSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }
        }
    }

    /**
     * KYC category pushes keyed on profileId, following the same cycle.
     */
    fun observeKycCategory(user: ServerUserModel) {
        kycCategoryDisposable?.dispose()

        if (user.profileId != 0) {
            kycCategorySubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }

            kycCategorySubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.kycCategory.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(kycCategorySubscription!!)
            kycCategoryDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != kycCategorySubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (kycCategorySubscription == null) {
                return
            }

            kycCategorySubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Free-bet status pushes keyed on profileId. The Rx listener is stored in freeBetDisposable.
     */
    fun observeFreeBetStatus(user: ServerUserModel) {
        freeBetDisposable?.dispose()

        if (user.profileId != 0) {
            freeBetSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            // Uses the "Free-Bet-Update" channel rather than "User-ACCOUNT", which is why
            // dispose() leaves that channel separately.
            freeBetSubscription = SocketSubscriber("Free-Bet-Update", "${user.profileId}", AccountNotification.freebetChange.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(freeBetSubscription!!)
            freeBetDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != freeBetSubscription)
                    return@subscribe
                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (freeBetSubscription == null) {
                return
            }

            freeBetSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }

    }
    /**
     * Inbox message activation pushes keyed on profileId, following the same cycle.
     */
    fun observeInboxMessageActivation(user: ServerUserModel) {
        inboxMessageActivationDisposable?.dispose()

        if (user.profileId != 0) {
            inboxMessageActivationSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            inboxMessageActivationSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.inboxMessageActivation.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(inboxMessageActivationSubscription!!)
            inboxMessageActivationDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != inboxMessageActivationSubscription)
                    return@subscribe
                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (inboxMessageActivationSubscription == null) {
                return
            }

            inboxMessageActivationSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }

    }
    /**
     * Inbox message expiration pushes keyed on profileId, following the same cycle.
     */
    fun observeInboxMessageExpiration(user: ServerUserModel) {
        inboxMessageExpirationDisposable?.dispose()

        if (user.profileId != 0) {
            inboxMessageExpirationSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            inboxMessageExpirationSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.inboxMessageExpiration.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(inboxMessageExpirationSubscription!!)
            inboxMessageExpirationDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != inboxMessageExpirationSubscription)
                    return@subscribe
                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (inboxMessageExpirationSubscription == null) {
                return
            }

            inboxMessageExpirationSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }
    }

    /**
     * Promo code pushes keyed on profileId. This subscriber is also left from the else branch of
     * observePlayerLogout.
     */
    fun observePromoCodeChange(user: ServerUserModel) {
        promoCodeChangeDisposable?.dispose()

        if (user.profileId != 0) {
            promoCodeChangeSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            promoCodeChangeSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.promoCodeChange.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(promoCodeChangeSubscription!!)
            promoCodeChangeDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != promoCodeChangeSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (promoCodeChangeSubscription == null) {
                return
            }

            promoCodeChangeSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
        }

    }

    /**
     * Player logout pushes. profileId only decides whether to join or leave; the channel id is the
     * session id.
     */
    fun observePlayerLogout(user: ServerUserModel) {
        playerLogoutDisposable?.dispose()

        if (user.profileId != 0) {
            playerLogoutSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
            }
            // Keyed on user.sessionId, so a user with profileId 5 still joins under the string
            // form of its session id.
            playerLogoutSubscription = SocketSubscriber("User-ACCOUNT", "${user.sessionId}", AccountNotification.playerLogout.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(playerLogoutSubscription!!)
            playerLogoutDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != playerLogoutSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            // A profileId of 0 with no earlier join returns before the promo-code leave below, so
            // in that case the promo-code subscriber is left untouched.
            if (playerLogoutSubscription == null) {
                return
            }

            playerLogoutSubscription?.let {
                WebSocketManager.shared(HubType.account).leaveSubscriber(it)
                // Also leaves the promo-code subscriber, when observePromoCodeChange has set it.
                promoCodeChangeSubscription?.let { promo -> WebSocketManager.shared(HubType.account).leaveSubscriber(promo) }
            }
        }

    }

    /**
     * Funds change pushes keyed on profileId, following the same cycle.
     */
    fun observeFundsUpdated(user: ServerUserModel) {
        fundsUpdateDisposable?.dispose()
        if (user.profileId != 0) {
            fundsUpdateSubscription?.let { WebSocketManager.shared(HubType.account).leaveSubscriber(it) }
            fundsUpdateSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.fundsChanged.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(fundsUpdateSubscription!!)
            fundsUpdateDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != fundsUpdateSubscription)
                    return@subscribe
                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (fundsUpdateSubscription == null) return
            // The !! holds because the null case returned on the line above.
            WebSocketManager.shared(HubType.account).leaveSubscriber(fundsUpdateSubscription!!)
        }
    }

    /**
     * Customer data change pushes keyed on profileId, following the same cycle.
     */
    fun observeCustomerDataChanged(user: ServerUserModel) {
        customerDataChangedDisposable?.dispose()
        if (user.profileId != 0) {
            customerDataChangedSubscription?.let { WebSocketManager.shared(HubType.account).leaveSubscriber(it) }
            customerDataChangedSubscription = SocketSubscriber("User-ACCOUNT", "${user.profileId}", AccountNotification.customerDataChanged.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(customerDataChangedSubscription!!)
            customerDataChangedDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != customerDataChangedSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (customerDataChangedSubscription == null) return
            WebSocketManager.shared(HubType.account).leaveSubscriber(customerDataChangedSubscription!!)
        }
    }

    /**
     * A second listener for playerLogout pushes keyed on sessionId, stored apart from the
     * player-logout one.
     */
    fun observeLogout(user: ServerUserModel) {
        logoutDisposable?.dispose()
        if (user.profileId != 0) {
            // Same channel, session id and notification type as observePlayerLogout: when that
            // listener is active it forwards the push, so this one does not forward it again.
            logoutSubscription?.let { WebSocketManager.shared(HubType.account).leaveSubscriber(it) }
            logoutSubscription = SocketSubscriber("User-ACCOUNT", "${user.sessionId}", AccountNotification.playerLogout.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(logoutSubscription!!)
            // Drops a push that does not match logoutSubscription. It also drops a matching push
            // when logoutSubscription equals playerLogoutSubscription and playerLogoutDisposable
            // is still live. If playerLogoutDisposable is null, null == false is false, so this
            // listener forwards. Once that disposable is disposed, this listener takes over.
            logoutDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != logoutSubscription || (logoutSubscription == playerLogoutSubscription && playerLogoutDisposable?.isDisposed == false))
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (logoutSubscription == null) return
            WebSocketManager.shared(HubType.account).leaveSubscriber(logoutSubscription!!)
        }
    }

    /**
     * System logout uses the same playerLogout type but a different id, so its subscriber is
     * separate from the two session-id ones.
     */
    fun observeSystemLogout(user: ServerUserModel) {
        systemLogoutDisposable?.dispose()
        if (user.profileId != 0) {
            systemLogoutSubscription?.let { WebSocketManager.shared(HubType.account).leaveSubscriber(it) }
            // The id comes from getVirtualSessionIdUnwrapped rather than sessionId or profileId.
            systemLogoutSubscription = SocketSubscriber("User-ACCOUNT", user.getVirtualSessionIdUnwrapped(), AccountNotification.playerLogout.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(systemLogoutSubscription!!)
            systemLogoutDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != systemLogoutSubscription)
                    return@subscribe

                accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (systemLogoutSubscription == null) return
            WebSocketManager.shared(HubType.account).leaveSubscriber(systemLogoutSubscription!!)
        }
    }

    /**
     * AML form pushes keyed on sessionId, with profileId only choosing between join and leave.
     */
    fun observeAMLForms(user: ServerUserModel) {
        amlFormDisposable?.dispose()
        if (user.profileId != 0) {
            amlFormSubscription?.let { WebSocketManager.shared(HubType.account).leaveSubscriber(it) }
            // The channel id is sessionId, unlike most other kinds, which use profileId.
            amlFormSubscription = SocketSubscriber("User-ACCOUNT", "${user.sessionId}", AccountNotification.AmlFormTriggered.type, HubType.account)

            WebSocketManager.shared(HubType.account).joinAtChannel(amlFormSubscription!!)
            amlFormDisposable = WebSocketManager.streamSignalR.subscribe { signalRArguments ->
                if (signalRArguments != amlFormSubscription)
                    return@subscribe

               accountStateSubject.onNext(signalRArguments)
            }

        } else {
            if (amlFormSubscription == null) return
            WebSocketManager.shared(HubType.account).leaveSubscriber(amlFormSubscription!!)
        }
    }

    /**
     * Disposes the Rx listeners set by the observe methods and leaves both channels by name. The
     * subscriber fields keep their values, so a later observe call passes the old subscriber to
     * leaveSubscriber before joining.
     */
    fun dispose() {

        promoCodeChangeDisposable?.dispose()
        inboxMessageActivationDisposable?.dispose()
        inboxMessageExpirationDisposable?.dispose()
        freeBetAutoUpdateDisposable?.dispose()
        freeBetDisposable?.dispose()
        userSignalRDisposable?.dispose()
        userSignalRSuspensionDisposable?.dispose()
        depositLimitReachedDisposable?.dispose()
        timeLimitReachedDisposable?.dispose()
        lossLimitReachedDisposable?.dispose()
        sessionPlayingTimeReachedDisposable?.dispose()
        kycCategoryDisposable?.dispose()
        playerLogoutDisposable?.dispose()

        // Leaves by channel name instead of by stored subscriber. Every subscriber this class
        // builds uses one of these two channel names.
        WebSocketManager.shared(HubType.account).leaveSubscribers("User-ACCOUNT")
        WebSocketManager.shared(HubType.account).leaveSubscribers("Free-Bet-Update")
        // These disposals run after the channels are left, so until then the listeners stay
        // subscribed to streamSignalR.
        sessionTimReachedDisposable?.dispose()

        fundsUpdateDisposable?.dispose()
        logoutDisposable?.dispose()
        systemLogoutDisposable?.dispose()
        customerDataChangedDisposable?.dispose()
        realityCheckDisposable?.dispose()
        amlFormDisposable?.dispose()

    }

}
