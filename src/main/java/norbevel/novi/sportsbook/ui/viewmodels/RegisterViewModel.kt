/*
 * Holds registration-screen state and connects a register-params request and a stream of
 * government parameters to LiveData the UI observes. getData attaches a callback to the
 * controller's response, then starts the request with the stored affiliate ID and type; the
 * callback stores the model and posts it to observers registered through observeFields. Pairs
 * passed to the lambda from setGovParams reach observers registered through
 * observeSingleStepRegistration, and stopObservation removes both kinds of observer for an owner.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterDataFactory
import norbevel.novi.sportsbook.data_factories.RegistrationStep
import norbevel.novi.sportsbook.managers.AffiliatesManager
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.managers.GA4StageName
import norbevel.novi.sportsbook.models.registration.SingleImageModel

import novi.bluebrown.library.account.controllers.RegisterParamsController
import novi.bluebrown.library.account.models.ServerRegisterModel
import novi.bluebrown.library.account.models.UserAnalyticsModel

class RegisterViewModel(
    app: NovibetApplication,
    private val dataFactory: RegisterDataFactory
) : BaseViewModel(app) {
    /**
     * Set together with openBottomSheet by setGovBottomSheetParams, and both are reset in
     * onCleared.
     */
    var govErrorType: String? = null
    var openBottomSheet = false

    private val affilietsManager = AffiliatesManager.shared(getApplication())

    /**
     * Created on first use, which is normally the call to getData.
     */
    private val registerParamsController: RegisterParamsController by lazy {
        RegisterParamsController()
    }

    private val serverRegisterModelLiveData = MutableLiveData<ServerRegisterModel>()
    private val govParamsLiveData = MutableLiveData<Pair<String, String?>>()

    var serverRegisterModel: ServerRegisterModel = ServerRegisterModel()

    /**
     * Built once when the view model is constructed, from the data factory's footer images.
     */
    val footerImageList: List<SingleImageModel> = getPaymentMethodImages()

    /**
     * Stays UNDEFINED until setRegistrationStep is called, and handleStepCloseLogEvents maps
     * whatever value is current at that moment.
     */
    private var registrationStep = RegistrationStep.UNDEFINED

    fun setRegistrationStep(registrationStep: RegistrationStep) {
        this.registrationStep = registrationStep
    }

    fun setGovBottomSheetParams(govErrorType: String?, openBottomSheet: Boolean) {
        this.openBottomSheet = openBottomSheet
        this.govErrorType = govErrorType
    }

    /**
     * Each call returns a new lambda. postValue can be called from any thread, and if several
     * pairs are posted before the main thread runs, observers receive only the latest one.
     */
    fun setGovParams(): (Pair<String, String?>) -> Unit = {
        govParamsLiveData.postValue(it)
    }

    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        serverRegisterModelLiveData.removeObservers(owner)
        govParamsLiveData.removeObservers(owner)
    }

    fun handleStepCloseLogEvents(registrationStepCallBack: (GA4StageName) -> Unit) {
        val stepName = dataFactory.mapStepToLogEvent(registrationStep)

        registrationStepCallBack(stepName)
    }

    fun getData() {
        val subject = registerParamsController.response
        // The callback is attached before the request is started, so it is already in place when
        // fetchData produces a response. It requires a non-null model.
        subject.disposable {
            serverRegisterModel = it!!
            serverRegisterModelLiveData.postValue(serverRegisterModel)
        }

        val affId = affilietsManager.affiliateID
        val affType = affilietsManager.affiliateType

        // initRequest must run before fetchData so the request carries the affiliate values.
        registerParamsController.initRequest(affId, affType)
        registerParamsController.fetchData()
    }

    fun observeFields(owner: LifecycleOwner, observer: Observer<ServerRegisterModel>) {
        serverRegisterModelLiveData.observe(owner, observer)
    }

    fun observeSingleStepRegistration(
        owner: LifecycleOwner,
        observer: Observer<Pair<String, String?>>
    ) {
        govParamsLiveData.observe(owner, observer)
    }

    private fun getPaymentMethodImages(): List<SingleImageModel> {
        return dataFactory.setFooterImages()
    }

    override fun onCleared() {
        super.onCleared()
        openBottomSheet = false
        govErrorType = null
    }

    fun gA4RegistrationEventClick(
        screenName: GA4ScreenName,
        ga4Analytics: GA4Analytics,
        stageName: GA4StageName? = null,
        eventName: GA4EventName,
        user: UserAnalyticsModel? = null
    ) {
        // When user is null, userData is null. Otherwise each field is converted to a string, so
        // an id of 42 is sent as "42".
        ga4Analytics.trackGA4Event(
            eventName = eventName,
            stageName = stageName,
            screenName = screenName,
            userData = user?.let {
                // A KYC value of 0 is reported as "null"
                mapOf(
                    "id" to it.id.toString(),
                    "nonDepositor" to it.nonDepositor.toString(),
                    "kyc_status" to it.kycStatus.takeIf { status -> status != 0 }.toString(),
                    "kyc_status_id" to it.kycStatusId.takeIf { id -> id != 0 }.toString(),
                    "kyc_status_address" to it.kycStatusAddress.takeUnless { code -> code == 0 }
                        .toString()
                )
            }
        )

    }

}
