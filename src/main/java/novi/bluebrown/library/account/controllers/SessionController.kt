/*
 * Fetches the session for a language, stores it as a UserModel when the server says it is
 * authenticated or as a GuestUserModel otherwise, and then publishes every result. initRequest
 * sets both the request and the locked flag and must come before fetchData.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GuestUserModel
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UserModel
import novi.bluebrown.library.account.request.session.SessionRequest

/**
 * Fetches the session and keeps it as NoviAccountStorage's userSession.
 */
class SessionController : BaseController() {

    private lateinit var request: SessionRequest
    /**
     * Copied by initRequest so the callback knows whether to mark the connection as locked.
     */
    private var locked = false

    val response: PublishSubject<Result<ServerUserModel>> = PublishSubject.create()

    fun initRequest(lang: String?, locked: Boolean) {
        this.locked = locked
        request = SessionRequest(lang, locked)
    }

    override fun fetchData() {
        super.fetchData()
        fetch<ServerUserModel>(request) { result ->
            result.getOrNull()?.let { data ->
                NoviAccountStorage.shared.userSession = if (data.isAuthenticated) UserModel(data) else GuestUserModel(data)
                // Set only on success and never cleared here, so a later unlocked fetch leaves
                // ConnectionStorage.isSessionLocked true.
                if (locked) ConnectionStorage.isSessionLocked = true
            }
            // Published after the storage is updated; a failure leaves the previous userSession in
            // place.
            response.onNext(result)
        }
    }
}
