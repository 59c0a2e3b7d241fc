package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.models.resetPassword.ResetPasswordFields
import io.reactivex.subjects.Subject
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPopPupController
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPostponeController
import novi.bluebrown.library.account.models.RegisterFieldModel
import novi.bluebrown.library.account.models.ServerRegisterModel
import novi.bluebrown.library.account.models.UserResetPasswordModel
import novi.bluebrown.library.account.models.registration.ResetPasswordStatus
import novi.bluebrown.library.sportsbook.response.TransitionResponse

/**
 * Drives the reset-password pop-up. It tracks three password fields, calls the reset and postpone
 * services, and tells the view whether closing logs out.
 */
class ResetPasswordViewModel(
    app: Application,
    private val resetPasswordPostponeController: ResetPasswordPostponeController,
    private val resetPasswordController: ResetPasswordPopPupController
) : BaseViewModel(app) {


    private val observeResetFields = MutableLiveData<ResetPasswordFields>()
    private var resetFields: ResetPasswordFields = ResetPasswordFields()
    private val closedWithLogout = MutableLiveData<Boolean>()

    /**
     * A var so observeResetPassword can swap in a fresh instance. stopObserveResetResponse only
     * reaches whichever instance is current.
     */
    private var observeResetResponse = MutableLiveData<Pair<UserResetPasswordModel?, Throwable?>?>()
    /**
     * Internal, unlike the other LiveData, so it can be observed directly inside the module as
     * well as through observePostPoneReset.
     */
    internal val observePostponeReset = MutableLiveData<Boolean>()


    // close with logout
    fun observeCloseWithLogout(owner: LifecycleOwner, observer: Observer<Boolean>) {

        closedWithLogout.observe(owner, observer)
    }

    // observe the postpone reset password response
    fun observePostPoneReset(owner: LifecycleOwner, observer: Observer<Boolean>) {

        observePostponeReset.observe(owner, observer)
    }

    // get password structure
    fun getPasswordStructure(serverRegisterModel: ServerRegisterModel?) {

        val password: RegisterFieldModel? = serverRegisterModel?.fields?.getPassword()

        // The password field is null when the model or its fields are absent. The view receives it
        // together with the current field state.
        val data = Pair(password, resetFields)

        setViewState(ViewState.Loaded(data))
    }

    // observe the the entered password fields
    fun observeFields(owner: LifecycleOwner, observer: Observer<ResetPasswordFields>) {

        observeResetFields.observe(owner, observer)
    }

    // observe the response from reset password api
    fun observeResetPassword(owner: LifecycleOwner, observer: Observer<Pair<UserResetPasswordModel?, Throwable?>?>) {

        // A new LiveData holds no value, so a new observer never receives an earlier reset result.
        // Observers of the old instance stop getting updates.
        this.observeResetResponse = MutableLiveData()
        this.observeResetResponse.observe(owner, observer)
    }

    // stop all observations with the lifecycle owner
    override fun stopObservation(owner: LifecycleOwner) {

        stopObserveResetFields(owner)
        stopObserveCloseWithLogout(owner)
        stopObserveResetResponse(owner)
        stopObserveResetPostpone(owner)

        // Removes this class's observers before the base clean-up runs.
        super.stopObservation(owner)
    }

    // notify observer of reset password fields data modification
    private fun postDataFields() {

        // postValue allows calls off the main thread. Several posts before dispatch reach
        // observers as the last value only.
        observeResetFields.postValue(resetFields)
    }

    // close the pop up without postpone
    private val closeWithLogout: (String) -> Unit = {

        closedWithLogout.postValue(true)
    }

    // close the pop up with postpone
    private val closeWithoutLogout: (String) -> Unit = {

        val response: Subject<Result<TransitionResponse>> = resetPasswordPostponeController.response

        val function: (Result<TransitionResponse>) -> Unit = { value: Result<TransitionResponse> ->

            observePostponeReset.postValue(true)
        }

        getDisposables()[response.hashCode().toString()]?.dispose()

        val disposable = response.subscribe(function)

        getDisposables()[response.hashCode().toString()] = disposable

        resetPasswordPostponeController.initRequest()
        resetPasswordPostponeController.fetchData()
    }

    // check the pressed button type when it is hard reset
    private val isHardResetState: (String) -> Boolean  = { type: String ->

        type == ResetPasswordStatus.HardReset.name
    }

    // check the pressed button type when it is soft reset
    private val isSoftResetState: (String) -> Boolean  = { type: String ->

        type == ResetPasswordStatus.SoftReset.name
    }

    // manage password error
    fun passwordError() {

        resetFields.passwordCompleted = false
        postDataFields()
    }

    // manage new password error
    fun newPasswordError() {

        resetFields.newPasswordCompleted = false
        postDataFields()
    }

    // manage confirm new password error
    fun confirmPasswordError() {

        resetFields.confirmPasswordCompleted = false
        postDataFields()
    }

    // manage password success
    fun passwordSuccessFull(password: String?) {

        resetFields.passwordCompleted = true
        resetFields.password = password
        postDataFields()
    }

    // manage new password success
    fun newPasswordSuccessFull(newPassword: String?) {

        resetFields.newPasswordCompleted = true
        resetFields.newPassword = newPassword
        postDataFields()
    }

    // manage confirm new password success
    fun confirmPasswordSuccessFull(confirmPassword: String?) {

        resetFields.confirmPasswordCompleted = true
        resetFields.confirmPassword = confirmPassword
        postDataFields()
    }

    // manage close button click
    fun closeButtonClick(type: String?) {

        // Each pair maps a button-type check to its action: HardReset logs out, SoftReset postpones the
        // reset. A type matching neither does nothing.
        val list = mutableListOf(
                Pair(
                        isHardResetState,
                        closeWithLogout
                ),
                Pair(
                        isSoftResetState,
                        closeWithoutLogout
                )
        )

        // A null type is ignored.
        if (type != null) {

            list.forEach {

                if (it.component1().invoke(type)) {

                    it.component2().invoke(type)
                }
            }
        }
    }

    // manage postpone reset service call
    fun postPostponeResetPassword() {

        val response: Subject<Result<TransitionResponse>> = resetPasswordPostponeController.response

        // The result is not inspected, so success and failure both post true.
        val function: (Result<TransitionResponse>) -> Unit = { value: Result<TransitionResponse> ->

            observePostponeReset.postValue(true)
        }

        // Keyed by the subject's hash code. A repeated call disposes the previous subscription to
        // the same subject, so one emission is never posted twice.
        getDisposables()[response.hashCode().toString()]?.dispose()

        // Subscribing before fetchData lets an emission produced during the request reach this
        // subscriber.
        val disposable = response.subscribe(function)

        getDisposables()[response.hashCode().toString()] = disposable

        resetPasswordPostponeController.initRequest()
        resetPasswordPostponeController.fetchData()
    }

    // manage reset password service call
    fun resetPassword() {

        val response: Subject<Result<Pair<UserResetPasswordModel?, Throwable?>>> = resetPasswordController.response

        // A failed Result posts null to observers.
        val function: (Result<Pair<UserResetPasswordModel?, Throwable?>>) -> Unit = { this.observeResetResponse.postValue(it.getOrNull()) }

        getDisposables()[response.hashCode().toString()]?.dispose()

        val disposable = response.subscribe(function)

        getDisposables()[response.hashCode().toString()] = disposable

        // Missing values are sent as empty strings, never as null.
        val password = resetFields.password ?: ""
        val newPassword = resetFields.newPassword ?: ""
        val confirmPassword = resetFields.confirmPassword ?: ""

        resetPasswordController.initRequest(password, newPassword, confirmPassword)
        resetPasswordController.fetchData()
    }

    // stop the observation fro reset password fields
    fun stopObserveResetFields(owner: LifecycleOwner) {

        observeResetFields.removeObservers(owner)
    }

    // stop the observation for close the view with logout button press
    fun stopObserveCloseWithLogout(owner: LifecycleOwner) {

        closedWithLogout.removeObservers(owner)
    }

    // stop the observation fro the reset password api call
    fun stopObserveResetResponse(owner: LifecycleOwner) {

        observeResetResponse.removeObservers(owner)
    }

    // stop the observation for the postpone reset response
    fun stopObserveResetPostpone(owner: LifecycleOwner) {

        observePostponeReset.removeObservers(owner)
    }
}
