package norbevel.novi.sportsbook.fragments.registration

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.RegistrationActivity

/**
 * Registration step one, the form's start: its mobile number and email fields, prefilled with what
 * the registration hands it (after gov.gr sign-in, the details gov.gr gave).
 */
class RegisterStepOneFragment : Fragment(R.layout.fragment_register_step_one) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.mobileNumberInput).setText(arguments?.getString(RegistrationActivity.MOBILE_NUMBER))
        view.findViewById<EditText>(R.id.emailInput).setText(arguments?.getString(RegistrationActivity.EMAIL))
    }
}
