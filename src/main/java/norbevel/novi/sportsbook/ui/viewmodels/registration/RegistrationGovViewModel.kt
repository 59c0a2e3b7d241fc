/*
 * View model for a registration screen with a government sign-in route. It builds a
 * RegistrationGovViewItem from the stored server registration model and an error flag, and passes
 * pipeline events on to the events the fragment observes. The fragment must call
 * startObserverWithLifeCycle before pipeline clicks reach this class. A government click fetches
 * an authorize URL: success opens the web view, while failure runs postData again. stopObservation
 * removes those observers and destroys the URL controller.
 */
package norbevel.novi.sportsbook.ui.viewmodels.registration

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import norbevel.novi.compose_arch_module.BaseViewModel
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.data_factories.RegistrationGovDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.ClickableTerms
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationGovViewItem
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.managers.GA4StageName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import novi.bluebrown.library.account.controllers.register.GovAuthorizeUrlController
import novi.bluebrown.library.account.models.GovAuthorizeUrlModel
import novi.bluebrown.library.account.models.ServerRegisterModel

class RegistrationGovViewModel(
    val app: Application,
    pipeLines: RegistrationGovPipeLines,
    private val dataFactory: RegistrationGovDataFactory,
) : BaseViewModel<RegistrationGovPipeLines, RegistrationGovViewItem>(app, pipeLines) {

    /**
     * Builds the item list on the IO dispatcher from whatever serverRegistrationData and hasError
     * hold at that moment, so callers set those fields first. Each call replaces the whole loaded
     * state with a new Loaded item.
     */
    override fun postData() {
        super.postData()
        viewModelScope.launch(Dispatchers.IO) {
            dataFactory.manageData(serverRegistrationData, hasError)
                .let { list -> RegistrationGovViewItem(list) }
                .let { item -> handleViewModelState(ViewState.Loaded(item)) }
        }
    }

    /**
     * Null until getRegisterStructure supplies a model; postData still runs with null if triggered
     * earlier, such as by a proceed click or a failed URL fetch.
     */
    private var serverRegistrationData: ServerRegisterModel? = null
    /**
     * Set true only when the authorize response carries errors, and cleared only on a successful
     * response.
     */
    private var hasError: Boolean = false

    fun getRegisterStructure(it: ServerRegisterModel) {
        serverRegistrationData = it
        postData()
    }

    /**
     * The screen starts in Loading and stays there until the first postData finishes building
     * items.
     */
    init {
        handleViewModelState(ViewState.Loading())
    }

    private var isLoadingButton = false

    private val clickableTerms = SingleLiveEvent<ClickableTerms>()
    fun observeClickableTerms(owner: LifecycleOwner, observer: Observer<ClickableTerms>) {
        clickableTerms.observe(owner, observer)
    }

    private val govAuthorizeUrlController by lazy { GovAuthorizeUrlController() }

    val configs = "email,username,password".split(",").toSet()


    private val goToLoginEvent = SingleLiveEvent<Boolean>()
    fun observeGoToLogin(owner: LifecycleOwner, observer: Observer<Boolean>) {
        goToLoginEvent.observe(owner, observer)
    }

    private val goToGovWebView = SingleLiveEvent<GovAuthorizeUrlModel>()
    fun observeGoToGovWebView(owner: LifecycleOwner, observer: Observer<GovAuthorizeUrlModel>) {
        goToGovWebView.observe(owner, observer)
    }

  private val goToRegistrationFlow = SingleLiveEvent<Boolean>()

    fun observeGoToRegistrationFlow(owner: LifecycleOwner, observer: Observer<Boolean>) {
        goToRegistrationFlow.observe(owner, observer)
    }

    fun startObserverWithLifeCycle(viewLifecycleOwner: LifecycleOwner) {
        // A proceed click sets isLoadingButton and rebuilds the items from the current fields.
        pipelines.registrationProceed.observe(viewLifecycleOwner) {
            isLoadingButton = true
            postData()
        }
        pipelines.clickableTerms.observe(viewLifecycleOwner) {
            clickableTerms.postValue(it)
        }
        pipelines.goToLoginEvent.observe(viewLifecycleOwner) {
            goToLoginEvent.postValue(it)
        }
        // The emitted value is ignored; each click starts a new authorize URL request.
        pipelines.goToGovWebView.observe(viewLifecycleOwner) {
            getGovAuthorizeUrl()
        }
        pipelines.goToRegistrationFlow.observe(viewLifecycleOwner) {
            goToRegistrationFlow.postValue(it)
        }
    }

    private fun getGovAuthorizeUrl() {
        // The response handler is registered before fetchData so the result is not missed.
        govAuthorizeUrlController.response.disposable {
            // getOrNull gives null for a failed result. That case goes to the else branch without
            // touching hasError, so a previous true or false value carries into the rebuild.
            it.getOrNull().let {
                if(it != null && it.success) {
                    goToGovWebView.postValue(it)
                    hasError = false
                }
                else {
                    // A response with success false and null errors also leaves hasError as it
                    // was.
                    if(it?.errors != null)
                        hasError = true
                    // Failed or unsuccessful response: rebuild the view items
                    postData()
                }
            }
        }
        govAuthorizeUrlController.fetchData()
    }

    /**
     * Only forwards its arguments to trackGA4Event; stageName defaults to null when a step has no
     * stage.
     */
    fun gA4RegistrationStepOneEventClick(
        screenName: GA4ScreenName,
        ga4Analytics: GA4Analytics,
        stageName: GA4StageName? = null,
        eventName: GA4EventName
    ) {
        ga4Analytics.trackGA4Event(
            eventName = eventName,
            screenName = screenName,
            stageName = stageName
        )
    }

    private fun stopControllers() {
        govAuthorizeUrlController.destroy()
    }

    /**
     * Removes this owner's pipeline observers and the web view observer, then destroys the
     * authorize URL controller before the base cleanup runs.
     */
    override fun stopObservation(owner: LifecycleOwner) {
        goToGovWebView.removeObservers(owner)
        pipelines.registrationProceed.removeObservers(owner)
        pipelines.clickableTerms.removeObservers(owner)
        pipelines.goToLoginEvent.removeObservers(owner)
        pipelines.goToGovWebView.removeObservers(owner)
        pipelines.goToRegistrationFlow.removeObservers(owner)
        stopControllers()
        super.stopObservation(owner)
    }

}
