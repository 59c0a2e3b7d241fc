package norbevel.novi.sportsbook.fragments.registration

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.RegistrationActivity
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.views.GeneralAlert
import norbevel.novi.sportsbook.ui.views.RegisterLimitView
import novi.bluebrown.library.account.controllers.RegisterException
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Registration step one, the form: a field for each field of the registration model (its caption,
 * hint and rule), prefilled with what the registration hands it (after gov.gr sign-in, the details
 * gov.gr gave). Register sends the filled fields; the server's field errors show under their
 * fields, and a registered user goes on to the bonus step, as a user whose registration is pending.
 */
class RegisterStepOneFragment : Fragment(R.layout.fragment_register_step_one) {

    private val registerViewModel by sharedViewModel<RegisterViewModel>()
    private val userViewModel by sharedViewModel<UserViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fields = view.findViewById<LinearLayout>(R.id.registrationFields)
        val prefilled = mapOf(
            "mobileNumber" to arguments?.getString(RegistrationActivity.MOBILE_NUMBER),
            "email" to arguments?.getString(RegistrationActivity.EMAIL)
        )
        registerViewModel.observeFields(viewLifecycleOwner) { model ->
            // The form is built once; a later copy of the model keeps what the user typed.
            if (fields.childCount > 0) return@observeFields
            val password = model.fields?.getPassword()
            model.fields?.fields.orEmpty().forEach { field ->
                fields.addView(RegisterLimitView(requireContext()).apply {
                    tag = field.sysname
                    binding?.editext?.inputType = if (field == password) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    else InputType.TYPE_CLASS_TEXT
                    bindData(field, prefilled[field.sysname], field.isRequired == true, allowNonLatin = true)
                })
            }
        }
        view.findViewById<View>(R.id.registerButton).setOnClickListener {
            val properties = mutableMapOf<String, Any>()
            (0 until fields.childCount).map { fields.getChildAt(it) as RegisterLimitView }.forEach { field ->
                val text = field.binding?.editext?.text?.toString().orEmpty()
                if (text.isNotEmpty()) properties[field.tag as String] = text
            }
            userViewModel.register(properties)
        }
        userViewModel.observerRegisterUser(viewLifecycleOwner) { response ->
            if (response.value != null) {
                // The single-step graph's bonus step is registerBonusFragment, the other graph's
                // step five, as RegistrationActivity routes a user whose registration is pending.
                val navController = findNavController()
                navController.navigate(
                    if (navController.graph.id == R.id.nav_graph_register_single) R.id.registerBonusFragment
                    else R.id.registerFragmentStepFive
                )
                return@observerRegisterUser
            }
            val fieldErrors = (response.error?.cause as? RegisterException)?.errors?.fields.orEmpty()
            fieldErrors.forEach { fields.findViewWithTag<RegisterLimitView>(it.name)?.bindError(it.message) }
            if (fieldErrors.isEmpty()) {
                GeneralAlert(context, response.error?.message.orEmpty(), R.color.colorWhite, R.drawable.ic_registration_warning_ic).show(view)
            }
        }
    }
}
