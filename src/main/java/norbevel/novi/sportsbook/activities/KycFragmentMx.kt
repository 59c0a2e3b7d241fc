/*
 * Shows the KYC form as a RecyclerView list whose binders send field validation, button presses,
 * card actions and nationality changes back to the view model, and each Loaded state replaces that
 * list. On every resume it subscribes to configuration, errors and user updates, then refetches
 * the data. A non-null configuration picks a verification path from the view model's document
 * type. Starting verification first asks for a missing Jumio permission and keeps the path in the
 * view model so the grant callback can resume it. It then launches JumioActivity with the token,
 * data center and theme, and reports the returned result to the view model with that same path.
 */
package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.KycDataFactoryMX
import norbevel.novi.sportsbook.databinding.ActivityKycBinding
import norbevel.novi.sportsbook.managers.EVENTS
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.ui.binders.kyc.KycAddressAdditionalInfoBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycAddressBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycButtonBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycCardTextBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycCardsBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycCommonBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycNationalityDropDownBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycPostalCodeCityBinder
import norbevel.novi.sportsbook.ui.binders.kyc.KycStepBinder
import norbevel.novi.sportsbook.ui.binders.kyc.TooltipBinder
import norbevel.novi.sportsbook.ui.viewmodels.KycViewModelMX
import norbevel.novi.sportsbook.ui.views.GeneralAlert
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import com.jumio.defaultui.JumioActivity
import com.jumio.sdk.JumioSDK
import com.jumio.sdk.result.JumioResult
import novi.bluebrown.library.account.models.MultipleRequestJumioVerificationPath
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class KycFragmentMx : BaseFragment<KycViewModelMX>() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view after it is
     * destroyed; every access uses ?. and does nothing while the view is gone.
     */
    private var binding: ActivityKycBinding? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_kyc
    }

    override val viewModel: KycViewModelMX by viewModel()

    private val analytics: NoviAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ActivityKycBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initLayout(view: View) {
        analytics.fireEvent(EVENTS.KYC_SCREEN_ENTERED)
        initRecyclerView()
    }

    override fun render(viewState: ViewState) {
        if (viewState is ViewState.Loaded) {
            // A result that is not a List becomes null and is passed on as null.
            val list = viewState.result as? List<*>
            // adapterBinder stays null until initRecyclerView runs from initLayout, so a Loaded
            // state that arrives earlier is dropped.
            adapterBinder?.submitList(list)
        }
    }

    override fun onResume() {
        super.onResume()
        // A null configuration is ignored. ID maps to the ID path and ADDRESS maps to DOC. Any
        // other document type falls through to CARD.
        viewModel.observeConfiguration(this) {
            it ?: return@observeConfiguration
            when (viewModel.documentType) {
                KycDataFactoryMX.DocumentType.ID -> gotoVerifyScreen(MultipleRequestJumioVerificationPath.ID)
                KycDataFactoryMX.DocumentType.ADDRESS -> gotoVerifyScreen(MultipleRequestJumioVerificationPath.DOC)
                else -> gotoVerifyScreen(MultipleRequestJumioVerificationPath.CARD)
            }
        }
        viewModel.observeError(this) {
            GeneralAlert(context, it, alertBgColor = R.color.colorWhite, warningImgResId = R.drawable.ic_registration_warning_ic).show(view)
        }
        // Any user update triggers a refetch. onPause stops only this user observation, so each
        // resume registers it again.
        userViewModel.observeUserSingleStream(this) {
            viewModel.fetchData()
        }
        // Fetches once per resume whether or not the user stream emits.
        viewModel.fetchData()
    }

    override fun onPause() {
        super.onPause()
        userViewModel.stopObservation(this)
    }

    /**
     * One lambda is shared by the four form binders and passes the validity flag, field key and
     * value to the view model unchanged.
     */
    private val fieldValidator: (isValid: Boolean, field: String, data: String) -> Unit = { it: Boolean, field: String, data: String ->
        viewModel.validate(it, field, data)
    }

    private var adapterBinder: AdapterBinder? = null

    private fun initRecyclerView() {
        // Each binder gets its view model callback here, once per initLayout; for example,
        // buttonClicked() is called a single time to produce the handler.
        adapterBinder = this.getAdapterBinder(
            KycStepBinder(),
            KycCommonBinder(fieldValidator),
            KycButtonBinder(viewModel.buttonClicked()),
            KycPostalCodeCityBinder(fieldValidator),
            KycAddressBinder(fieldValidator),
            KycAddressAdditionalInfoBinder(fieldValidator),
            TooltipBinder(),
            KycCardTextBinder(),
            KycCardsBinder(viewModel.cardAction),
            KycNationalityDropDownBinder(viewModel.updateNationalityValue())
        )
        binding?.commonRecycler?.recyclerView?.adapter = adapterBinder
    }

    private fun gotoVerifyScreen(path: MultipleRequestJumioVerificationPath) {
        // A detached fragment has no activity, so the request ends with no effect.
        val activity = activity ?: return
        // If the required permissions have not been granted already, request them.
        if (!JumioSDK.hasAllRequiredPermissions(activity)) {
            val requiredMissingPermission = JumioSDK.getMissingPermissions(activity)
            /// Save the path so verification can resume once the permission is granted
            viewModel.path = path
            // Only the first missing permission is requested. When it is granted, the launcher
            // goes straight to startVerification without checking again.
            requestPermissionLauncher.launch(requiredMissingPermission.first())
            return
        }
        startVerification(path)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which the Activity Result API requires. A denial does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                startVerification(viewModel.path)
            }
        }

    private fun startVerification(path: MultipleRequestJumioVerificationPath) {
        // Stored again here so the result callback reports against the path that was actually
        // launched.
        viewModel.path = path
        // A missing token, a detached fragment or an unsupported platform each end the flow with
        // no alert.
        val token = viewModel.sdkToken ?: return
        val activity = activity ?: return

        // Check that the platform is supported.
        if (!JumioSDK.isSupportedPlatform(activity)) {
            return
        }

        val intent = Intent(activity, JumioActivity::class.java)
        intent.putExtra("com.jumio.defaultui.JumioActivity.EXTRA_TOKEN", token)
        intent.putExtra("com.jumio.defaultui.JumioActivity.EXTRA_DATACENTER", viewModel.dataCenter)
        intent.putExtra(
            "com.jumio.defaultui.JumioActivity.EXTRA_CUSTOM_THEME",
            R.style.AppThemeCustomJumio
        )
        startForResult.launch(intent)
    }

    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // On API 33 and above the typed getSerializableExtra overload is used. Older versions
            // use the deprecated untyped call followed by a nullable cast.
            val jumioResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.data?.getSerializableExtra(
                    "com.jumio.defaultui.JumioActivity.EXTRA_RESULT",
                    JumioResult::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.data?.getSerializableExtra("com.jumio.defaultui.JumioActivity.EXTRA_RESULT") as JumioResult?
            }
            // Runs even when no result comes back. In that case it sends an empty account id,
            // "ERROR", an empty workflow id and a null error code. The card id is sent only for
            // the CARD path.
            viewModel.updateJumioVerification(
                viewModel.path,
                jumioResult?.accountId ?: "",
                if (jumioResult?.isSuccess == true) "SUCCESS" else "ERROR",
                jumioResult?.workflowExecutionId ?: "",
                viewModel.accessToken,
                jumioResult?.error?.code,
                if (viewModel.path == MultipleRequestJumioVerificationPath.CARD) viewModel.cardId else null
            )
        }
}
