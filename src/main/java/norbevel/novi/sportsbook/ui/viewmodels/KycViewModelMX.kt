/*
 * Drives the identity check through four controllers whose responses are all handled in init. The
 * fields map is shared state: it feeds both the form built by createData and every configuration
 * request. requestConfiguration records path and cardId before fetching, so they match the
 * configuration that comes back. updateJumioVerification reports a run's result, and its response
 * triggers a fresh fetch of the form.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.KycDataFactoryMX
import novi.bluebrown.library.account.controllers.userAccount.kyc.JumioConfiguration
import novi.bluebrown.library.account.controllers.userAccount.kyc.JumioConfigurationController
import novi.bluebrown.library.account.controllers.userAccount.kyc.KYCController
import novi.bluebrown.library.account.controllers.userAccount.kyc.KycExtraDataController
import novi.bluebrown.library.account.controllers.userAccount.kyc.UpdateJumioVerificationController
import novi.bluebrown.library.account.models.LCCPDetailsResponse
import novi.bluebrown.library.account.models.MultipleRequestJumioVerificationPath
import novi.bluebrown.library.account.request.KycExtraDataModelRequest

/**
 * The identity check (Mexico): the form of the next document the server requires; its button
 * (or a card) asks for a verification run (the ID step's details are sent first, and a refusal
 * shows its errors instead), whose configuration the screen starts the check with,
 * and the run's result is sent back, after which the form is fetched again.
 */
class KycViewModelMX(
    application: NovibetApplication,
    private val dataFactory: KycDataFactoryMX = KycDataFactoryMX()
) : BaseViewModel(application) {

    private val kycController = KYCController()
    private val configurationController = JumioConfigurationController()
    private val verificationController = UpdateJumioVerificationController()
    private val extraDataController = KycExtraDataController()
    /**
     * Both are SingleLiveEvents, so each error and each configuration reaches the screen once.
     */
    private val error = SingleLiveEvent<String>()
    private val configuration = SingleLiveEvent<JumioConfiguration?>()
    /** The form's valid fields; the nationality drop-down starts on Mexican. */
    private val fields = mutableMapOf("nationalityId" to "MX")
    /**
     * The latest KYC response; until the first one arrives, the form is built with no cards.
     */
    private var details: LCCPDetailsResponse? = null

    /**
     * Public state set by the configuration response and requestConfiguration and read from
     * outside this class.
     */
    var documentType: KycDataFactoryMX.DocumentType? = null
    var path = MultipleRequestJumioVerificationPath.ID
    var sdkToken: String? = null
    var dataCenter: String? = null
    var accessToken: String? = null
    var cardId: String? = null

    init {
        disposable(kycController.response) {
            details = it
            // The document type chooses which form createData draws and which path the button
            // takes.
            documentType = dataFactory.documentType(it)
            postData()
        }
        disposable(configurationController.response) { result ->
            result.getOrNull()?.let {
                sdkToken = it.sdkToken
                dataCenter = it.dataCenter
                accessToken = it.accessToken
                configuration.postValue(it)
            }
        }
        // After a run's result is sent, the form is fetched again so it moves to the next required
        // document.
        disposable(verificationController.response) { fetchData() }
        disposable(extraDataController.response) { result ->
            val answer = result.getOrNull()
            // Only a successful answer moves on to the ID configuration. Otherwise the field
            // messages are joined with newlines (for example "a" and "b" give "a\nb"); with no
            // such messages the general message is used, and with no answer at all the error is
            // empty.
            if (answer?.success == true) requestConfiguration(MultipleRequestJumioVerificationPath.ID, null)
            else error.postValue(answer?.errors?.fields?.mapNotNull { it.message }?.joinToString("\n") ?: answer?.message.orEmpty())
        }
    }

    override fun fetchData() = kycController.fetchData()

    /**
     * Called after each KYC response and each field change, so the form always reflects the
     * current valid fields.
     */
    override fun postData() = setViewState(ViewState.Loaded(dataFactory.createData(documentType, details?.cards.orEmpty(), fields)))

    /** One observer an owner: observing again replaces the owner's earlier observer. */
    fun observeConfiguration(owner: LifecycleOwner, observer: Observer<JumioConfiguration?>) {
        configuration.removeObservers(owner)
        configuration.observe(owner, observer)
    }

    fun observeError(owner: LifecycleOwner, observer: Observer<String>) {
        error.removeObservers(owner)
        error.observe(owner, observer)
    }

    fun validate(isValid: Boolean, field: String, data: String) {
        // Invalid input removes the field, so createData sees it as missing and it is not sent
        // with the next configuration request.
        if (isValid) fields[field] = data else fields.remove(field)
        postData()
    }

    fun updateNationalityValue(): (String) -> Unit = { validate(true, "nationalityId", it) }

    fun buttonClicked(): () -> Unit = {
        if (documentType == KycDataFactoryMX.DocumentType.ADDRESS) requestConfiguration(MultipleRequestJumioVerificationPath.DOC, null)
        else submitIdDetails()
    }

    /** The ID step's details; the button is enabled only once the expiry date reads dd/mm/yyyy. */
    private fun submitIdDetails() {
        // Example: "31/12/2030" gives day 31, month 12 and year 2030. getValue throws if a field
        // is absent, so this relies on the button being enabled only once those fields are valid.
        val (day, month, year) = fields.getValue("documentExpirationDate").split("/")
        extraDataController.initRequest(
            KycExtraDataModelRequest(
                Triple(day, month, year),
                fields.getValue("documentAuthorityCountryCode"),
                fields.getValue("nationalityId"),
                fields["ssn"]
            )
        )
        // The answer is handled in init's extraDataController subscription.
        extraDataController.fetchData()
    }

    val cardAction: (String) -> Unit = { requestConfiguration(MultipleRequestJumioVerificationPath.CARD, it) }

    private fun requestConfiguration(path: MultipleRequestJumioVerificationPath, cardId: String?) {
        this.path = path
        this.cardId = cardId
        // toMap passes a copy, so later edits to fields do not change the request.
        configurationController.initRequest(path, fields.toMap(), cardId)
        configurationController.fetchData()
    }

    fun updateJumioVerification(
        path: MultipleRequestJumioVerificationPath,
        accountId: String,
        status: String,
        workflowExecutionId: String,
        accessToken: String?,
        errorCode: String?,
        cardId: String?
    ) {
        verificationController.initRequest(path, accountId, status, workflowExecutionId, accessToken, errorCode, cardId)
        verificationController.fetchData()
    }
}
