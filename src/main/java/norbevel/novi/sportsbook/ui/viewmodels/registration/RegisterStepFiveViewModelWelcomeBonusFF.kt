/*
 * Drives the fifth registration step: it loads registration data and welcome-bonus offers, keeps
 * the user's choices and validation results in mutable fields, and rebuilds the screen through
 * postData after each change. getData starts the loads, startObserverWithLifeCycle wires pipeline
 * events that update fields and call postData, and stopObservation undoes that wiring. A proceed
 * event runs postRegister, which posts the chosen welcome bonus when offers were loaded, then
 * sends the registration request and reports the outcome through postRegistrationAction.
 * Validation state lives in validationMap and validationMapLimits, which both postData and the
 * final request read.
 */
package norbevel.novi.sportsbook.ui.viewmodels.registration

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import norbevel.novi.compose_arch_module.BaseViewModel
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactoryWelcomeBonusFF
import norbevel.novi.sportsbook.data_factories.RegisterStepTwoDataFactory
import norbevel.novi.sportsbook.fragments.registration.models.BonusOfferData
import norbevel.novi.sportsbook.fragments.registration.models.LimitOptionsSelected
import norbevel.novi.sportsbook.fragments.registration.models.LimitType
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitFreeTextModel
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitTimeSelection
import norbevel.novi.sportsbook.fragments.registration.models.RegisterValidationFields
import norbevel.novi.sportsbook.fragments.registration.models.RegisterValidationFieldsLimits
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationViewItems
import norbevel.novi.sportsbook.fragments.registration.pipelines.ClickableTerms
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.ButtonModel
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationStepFiveViewItem
import norbevel.novi.sportsbook.managers.AffiliatesManager
import norbevel.novi.sportsbook.models.limits.ErrorLimitRegistration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import novi.bluebrown.library.account.controllers.register.ActiveWelcomeBonusController
import novi.bluebrown.library.account.controllers.register.PostRegistrationController
import novi.bluebrown.library.account.controllers.register.PostWelcomeBonusController
import novi.bluebrown.library.account.controllers.register.RegisterStepFiveController
import novi.bluebrown.library.account.controllers.register.WelcomeBonusController
import novi.bluebrown.library.account.models.RegexValidation
import novi.bluebrown.library.account.models.RegisterOptionModel
import novi.bluebrown.library.account.models.registration.PostRegisterData
import novi.bluebrown.library.account.models.registration.SchemesWelcomeBonusFF

open class RegisterStepFiveViewModelWelcomeBonusFF (
    val app: Application,
    pipeLines: RegistrationStepFivePipeLines,
    private val dataFactory: RegisterStepFiveDataFactoryWelcomeBonusFF
) : BaseViewModel<RegistrationStepFivePipeLines, RegistrationStepFiveViewItem>(
    app,
    pipeLines
) {
    /**
     * Each controller is created on first use; welcomeBonusController is created only when the
     * active-bonus request fails.
     */
    private val registerController by lazy {
        RegisterStepFiveController()
    }
    private val welcomeBonusController: WelcomeBonusController by lazy {
        WelcomeBonusController()
    }
    private val activeWelcomeBonusController: ActiveWelcomeBonusController by lazy {
        ActiveWelcomeBonusController()
    }
    private val postRegisterController by lazy {
        PostRegistrationController()
    }

    private val postWelcomeBonusController: PostWelcomeBonusController by lazy {
        PostWelcomeBonusController()
    }
    /**
     * The first element is the bonus id sent by postRegister's bonus post; the second is the
     * scheme sysname put into the registration request.
     */
    private var selectedBonusPair: Pair<String?, String?>? = null
    /**
     * Non-null means offers were loaded, so postRegister posts the chosen bonus before
     * registering. It is cleared once that post succeeds, so a retry goes straight to
     * registration.
     */
    private var welcomeBonusResponse: Array<SchemesWelcomeBonusFF>? = null
    private var postRegisterData: PostRegisterData? = null
    private var sysnameOptionModelDocument: RegisterOptionModel? = null
    /**
     * Emits (success, error message) for each outcome of the registration flow.
     */
    private val postRegistrationAction = SingleLiveEvent<Pair<Boolean, String?>>()
    private var favoriteTeamId: String? = null
    private var bonusOfferData: BonusOfferData? = null
    private var selectedLimitValueModel: LimitOptionsSelected? = null
    private val affilietsManager = AffiliatesManager.shared(getApplication<Application>())
    private val clickableTerms = SingleLiveEvent<ClickableTerms>()
    /** The pipeline collections startObserverWithLifeCycle runs, ended by stopObservation. */
    private val observerJobs = mutableListOf<Job>()




    /**
     * Holds field results keyed by item key, plus "favouriteTeam". postData shows them, and the
     * request reads the team and the document number from here.
     */
    private var validationMap: HashMap<String, RegisterValidationFields> = hashMapOf()
    /**
     * Holds limit results keyed by period and limit type joined with an underscore; both limit
     * handlers below write to it.
     */
    private var validationMapLimits: HashMap<String, RegisterValidationFieldsLimits> = hashMapOf()

    /**
     * The seven config keys passed to the data factory for defaults, screen items and the request.
     */
    private val configs = "opt_bonus,team,limit_deposit,limit_time,limit_loss,no_limit,bonus".split(",").toSet()

    fun getData(isFromCasino: Boolean = false) {
        // Stores the registration data, derives the default limit selection from it, and
        // preselects the first document option (null when there are none).
        dispatchGroupDisposable(registerController.response) {
            postRegisterData = it
            selectedLimitValueModel = dataFactory.fetchDefaults(postRegisterData, configs )
            sysnameOptionModelDocument = postRegisterData?.documents?.options?.firstOrNull()
        }
        // Welcome-bonus offers are fetched only when the active-bonus request fails. A success
        // leaves welcomeBonusResponse unset, so postRegister skips the bonus post.
        dispatchGroupDisposable(activeWelcomeBonusController.response) {
            it.onFailure {
                getWelcomeBonusData(isFromCasino)
            }
        }
        registerController.initRequest(affilietsManager.affiliateID, affilietsManager.affiliateType)
        registerController.fetchData()

        activeWelcomeBonusController.initRequest()
        activeWelcomeBonusController.fetchData()
        // Once notified, the group is cleared and the screen is built once from whatever the
        // handlers stored.
        dispatchGroup?.notify {
            dispatchGroup = null
            postData()
        }
    }

    private fun getWelcomeBonusData(isFromCasino: Boolean) {
        dispatchGroupDisposable(welcomeBonusController.response) {
            // A failed fetch stores null, so selectedBonusPair also becomes null and no bonus post
            // happens later.
            welcomeBonusResponse = it.getOrNull()
            selectedBonusPair = welcomeBonusResponse?.run {
                dataFactory.getSelectedBonusSysName(isFromCasino).invoke(this)
            }
        }
        welcomeBonusController.initRequest()
        welcomeBonusController.fetchData()
    }


    /**
     * Rebuilds the whole item list from the current fields on every call, so each handler only
     * updates state and then calls this.
     */
    override fun postData() {
        val items = dataFactory.manageRegistrationBonus(
            postRegisterData,
            welcomeBonusResponse,
            validationMap,
            validationMapLimits,
            selectedBonusPair,
            bonusOfferData,
            configs,
            sysnameOptionModelDocument,
            selectedLimitValueModel,
            favoriteTeamId
        )

        // The button is enabled only if every item is validated or optional, and an empty list
        // gives true. Example: items that are required-validated, optional-unvalidated and
        // required-unvalidated fold to true, true, false.
        val isReadyToProceed = items.fold(true) { acc: Boolean, item: RegistrationViewItems -> acc && (item.validationField?.isValidated == true || !item.isRequired) }
        handleViewModelState(ViewState.Loaded(
            RegistrationStepFiveViewItem(
                items = items,
                buttonModel = ButtonModel(isReadyToProceed, false)
            )
        ))
    }

    /**
     * Returns a fresh lambda; the triple is (item key, entered value, regex rules). A value counts
     * as valid when no rule fails, so a null or empty rule list always validates. The result is
     * stored under the key and returned together with the per-rule map.
     */
    internal fun validateOptions() = {
        data: Triple<String, String, List<RegexValidation>> ->

        val ( key, _, regex) = data

        val validationData = validate(data.second, regex)
        val isValidated = hasErrorValidation().invoke(validationData).not()

        validationMap[key]  = RegisterValidationFields(isValidated, data.second)
        Pair(isValidated, validationData)
    }

    private fun hasErrorValidation(): (HashMap<String, Boolean>) -> Boolean = { data ->
        data.containsValue(false)
    }


    /**
     * Maps each rule's key to whether its pattern matches the whole source string. matches() needs
     * a full match, so the pattern [0-9]+ gives false for "12a". Rules that share a key overwrite
     * earlier ones.
     */
    private fun validate(source: String, regexValidation: List<RegexValidation>?):  HashMap<String, Boolean> {
        return when (regexValidation.isNullOrEmpty()) {
            true -> {
                hashMapOf()
            }
            else -> regexValidation.fold(hashMapOf()) { map, validation ->
                val isMatching = validation.value.toPattern().matcher(source).matches()
                map[validation.key] = isMatching
                map
            }
        }
    }



    // MARK: - Lifecycle methods
    @ExperimentalCoroutinesApi
    fun startObserverWithLifeCycle(viewLifecycleOwner: LifecycleOwner) {
        // Jobs are kept so stopObservation can cancel them. debounce(500) passes a value only
        // after 500 ms without a newer one, and distinctUntilChanged drops a value equal to the
        // last one passed.
        observerJobs += viewModelScope.launch {
            pipelines.registrationItemUpdate.debounce(500).distinctUntilChanged().collectLatest {
                validateOptions().invoke(it)
                postData()
            }
        }
        // Pairs are (option id, bonus value); the factory derives the new offer data from the
        // previous one.
        pipelines.registrationItemBonusData.observe(viewLifecycleOwner) { data ->
            val ( optionId, bonusValue ) = data
            bonusOfferData = dataFactory.createBonusOfferData(bonusOfferData, optionId)(bonusValue)
            postData()
        }
        pipelines.bonusSchemeSysnameWelcomeBonusFF.observe(viewLifecycleOwner) {
            selectedBonusPair = it
            postData()
        }
        // Only a true value starts registration; false is ignored.
        pipelines.registrationProceed.observe(viewLifecycleOwner) { isProceeding ->
            if (isProceeding) {
                postRegister()
            }
        }
        pipelines.clickableTerms.observe(viewLifecycleOwner) {
            clickableTerms.postValue(it)
        }

        // A chosen team is always recorded as validated, and fetchPostRegistrationData reads it
        // back from this entry.
        pipelines.favoriteTeam.observe(viewLifecycleOwner) {
            favoriteTeamId = it
            validationMap["favouriteTeam"] = RegisterValidationFields(true, it)
            postData()
        }

        // If no limit model has been derived yet, the selection is dropped, but the screen is
        // still rebuilt.
        pipelines.limitSelection.observe(viewLifecycleOwner) {
            selectedLimitValueModel?.selected = it.optionLimitSelection
            postData()
        }
        // Updates the value for the current period only; an unmatched type or a missing period
        // entry changes nothing. The entry counts as valid unless value.value is -1.
        pipelines.limitSelectionOption.observe(viewLifecycleOwner) { pair ->
            val (  type, value ) = pair
            val optionLimit = selectedLimitValueModel?.selected
            when {
                type == LimitType.DEPOSIT  -> selectedLimitValueModel?.mapLimitTimeValue?.get(optionLimit)?.depositSelected = value
                type == LimitType.TIME  -> selectedLimitValueModel?.mapLimitTimeValue?.get(optionLimit)?.timeSelected = value
                type == LimitType.LOSS  -> selectedLimitValueModel?.mapLimitTimeValue?.get(optionLimit)?.lossSelected = value
                type == LimitType.TURNOVER  -> selectedLimitValueModel?.mapLimitTimeValue?.get(optionLimit)?.turnOverSelected = value
                else -> Unit
            }

            // The key joins the current period and the limit type with an underscore.
            val id = "${optionLimit}_$type"

            val validationData = RegisterValidationFieldsLimits(isValidated = value.value != -1, value = "")
            validationMapLimits[id]  = validationData
            postData()
        }
        // Only a document-type selection replaces the stored document option; other sysnames keep
        // it but still rebuild the screen.
        pipelines.sysnameOptionModelSelect.observe(viewLifecycleOwner) { optionPair ->
            val sysnameOption = optionPair.first
            sysnameOptionModelDocument = when {
                sysnameOption == RegisterStepTwoDataFactory.Sysnames.DocumentType.value -> {
                    optionPair.second
                }
                else -> {
                    sysnameOptionModelDocument
                }
            }

            postData()
        }
        observerJobs += viewModelScope.launch {
            // The typed value is valid only as a whole integer within [min, max] inclusive, with a
            // missing bound treated as 0. Example: min 10 and max 500 accept "250" and reject "5"
            // and "abc"; with max missing, any positive number fails.
            pipelines.bonusExtraOptionMutableShared.debounce(500).distinctUntilChanged().collectLatest { bonusExtraOptionModel ->
                val (optionLimit, value) = bonusExtraOptionModel
                val intValue = value.toIntOrNull()
                val validateData =  if (intValue != null && intValue <= (optionLimit.max ?: 0) && intValue >= (optionLimit.min ?: 0)) {
                    RegisterValidationFieldsLimits(isValidated = true, value = value)
                } else {
                    RegisterValidationFieldsLimits(isValidated = false, value = null, errorMessage = getLimitTypeErrorMessage(optionLimit))
                }
                val id = "${optionLimit.optionLimitTimeSelection}_${optionLimit.limitType}"
                validationMapLimits[id] = validateData
                postData()
            }
        }
    }

    // Error message for an out-of-range free-text limit, chosen by limit type and period
    internal fun getLimitTypeErrorMessage(optionLimitFreeTextModel: OptionLimitFreeTextModel): ErrorLimitRegistration? {
        // Bounds go into the message through toString, so a missing bound appears as "null".
        // Periods other than daily, weekly and monthly, and a null limit type, give no message.
        val max = optionLimitFreeTextModel.max
        val min = optionLimitFreeTextModel.min
        val timeSelection = optionLimitFreeTextModel.optionLimitTimeSelection
        return when (optionLimitFreeTextModel.limitType) {
            LimitType.DEPOSIT -> when (timeSelection) {
                OptionLimitTimeSelection.DAILY -> ErrorLimitRegistration(R.string.deposit_daily_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.WEEKLY -> ErrorLimitRegistration(R.string.deposit_weekly_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.MONTHLY -> ErrorLimitRegistration(R.string.deposit_monthly_limit_region, min.toString(), max.toString())
                else -> null
            }
            LimitType.TIME -> when (timeSelection) {
                OptionLimitTimeSelection.DAILY -> ErrorLimitRegistration(R.string.time_daily_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.WEEKLY -> ErrorLimitRegistration(R.string.time_weekly_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.MONTHLY -> ErrorLimitRegistration(R.string.time_monthly_limit_region, min.toString(), max.toString())
                else -> null
            }
            LimitType.LOSS -> when (timeSelection) {
                OptionLimitTimeSelection.DAILY -> ErrorLimitRegistration(R.string.loss_daily_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.WEEKLY -> ErrorLimitRegistration(R.string.loss_weekly_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.MONTHLY -> ErrorLimitRegistration(R.string.loss_monthly_limit_region, min.toString(), max.toString())
                else -> null
            }
            LimitType.TURNOVER -> when (timeSelection) {
                OptionLimitTimeSelection.DAILY -> ErrorLimitRegistration(R.string.turnover_daily_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.WEEKLY -> ErrorLimitRegistration(R.string.turnover_weekly_limit_region, min.toString(), max.toString())
                OptionLimitTimeSelection.MONTHLY -> ErrorLimitRegistration(R.string.turnover_monthly_limit_region, min.toString(), max.toString())
                else -> null
            }
            null -> null
        }
    }

    /** Ends what startObserverWithLifeCycle and the screen's observers started for [owner]. */
    override fun stopObservation(owner: LifecycleOwner) {
        // Cancelling the pipeline collections and clearing the list keeps a later start from
        // running duplicate collectors.
        observerJobs.forEach { it.cancel() }
        observerJobs.clear()
        // Flow-based pipelines are covered by the job cancellation above. These lines remove the
        // LiveData observers for the owner, including those on the two events exposed to the
        // screen.
        pipelines.registrationItemBonusData.removeObservers(owner)
        pipelines.bonusSchemeSysnameWelcomeBonusFF.removeObservers(owner)
        pipelines.registrationProceed.removeObservers(owner)
        pipelines.clickableTerms.removeObservers(owner)
        pipelines.favoriteTeam.removeObservers(owner)
        pipelines.limitSelection.removeObservers(owner)
        pipelines.limitSelectionOption.removeObservers(owner)
        pipelines.sysnameOptionModelSelect.removeObservers(owner)
        clickableTerms.removeObservers(owner)
        postRegistrationAction.removeObservers(owner)
        super.stopObservation(owner)
    }

    // MARK: - terms
    fun observeClickableTerms(owner: LifecycleOwner, observer: Observer<ClickableTerms>) {
        clickableTerms.observe(owner, observer)
    }

    // MARK: - Post registration

    fun observePostRegisterAction(owner: LifecycleOwner, observer: Observer<Pair<Boolean, String?>>) {
        postRegistrationAction.observe(owner, observer)
    }
    /**
     * When offers were loaded, the chosen bonus is posted first and registration follows only on
     * success; a failure reports the error and rebuilds the screen. Without offers, registration
     * is requested directly.
     */
    private fun postRegister() {
        val bonusId = selectedBonusPair?.first
        dispatchGroupDisposable(postWelcomeBonusController.response) {
            val response = it.getOrNull()
            if (response != null) {
                fetchPostRegistrationData()
                // Clearing the offers makes a retry after a registration failure skip the bonus
                // post.
                welcomeBonusResponse = null
            } else {
                postRegistrationAction.postValue(Pair(false, it.exceptionOrNull()?.message))
                postData()
            }
        }
        if (welcomeBonusResponse != null) {
            postWelcomeBonusController.initRequest(bonusId)
            postWelcomeBonusController.fetchData()
        } else {
            fetchPostRegistrationData()
        }

        // The notify callback only clears the group; the handlers report the outcomes.
        dispatchGroup?.notify {
            dispatchGroup = null
        }
    }

    private fun fetchPostRegistrationData() {
        val bonusScheme = selectedBonusPair?.second
        dispatchGroupDisposable(postRegisterController.response) { pair ->
            val (response, error) = pair
            // A transport error takes precedence over the response. An unsuccessful response
            // reports its first field error, or null when there is none. Both failure cases
            // rebuild the screen.
            when {
                error != null -> {
                    postRegistrationAction.postValue(Pair(false, error.message))
                    postData()
                }
                response?.success == true -> {
                    postRegistrationAction.postValue(Pair(true, null))
                }
                else -> {
                    val errorMessage = response?.errors?.fields?.firstOrNull()?.message
                    postRegistrationAction.postValue(Pair(false, errorMessage))
                    postData()
                }
            }
        }
        // The request is built only when registration data was loaded; otherwise initRequest
        // receives null.
        postRegisterController.initRequest(postRegisterData?.run {
            val limits = handleLimits()
            val favoriteTeamValidationData = validationMap["favouriteTeam"]
            val favoriteTeam = favoriteTeamValidationData?.value

            // The document number is the value validateOptions stored under the documents sysname
            // key, while the document id comes from the selected option.
            val documentTypeValidationData = validationMap[postRegisterData?.documents?.sysname]
            val documentTypeId = documentTypeValidationData?.value

            val documentId = sysnameOptionModelDocument?.value

            dataFactory.createRequest(
                configs =  configs,
                limits = limits,
                bonusOfferData = bonusOfferData,
                welcomeBonusSysname = bonusScheme,
                favoriteTeamId = favoriteTeam,
                documentId = documentId,
                documentNumber = documentTypeId
            ).invoke(this)
        } )
        postRegisterController.fetchData()
    }


    /**
     * Limit request data comes from the selected periods and the limit validation results.
     */
    private fun handleLimits() = dataFactory.handleLimitRequest(selectedLimitValueModel, validationMapLimits)
}
