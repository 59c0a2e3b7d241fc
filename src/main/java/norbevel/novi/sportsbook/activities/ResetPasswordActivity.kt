/*
 * Hosts the password-reset form in one container of its layout, and asks its registration view
 * model for data each time the screen returns after being stopped.
 */
package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.base.RegistrationToolbar
import norbevel.novi.sportsbook.base.ToolbarType
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.fragments.ResetPasswordFragment
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The reset-password screen ActivityRouter opens: it shows [ResetPasswordFragment] and loads the
 * registration model, whose password rules the form checks against.
 */
class ResetPasswordActivity : BaseActivity<RegisterViewModel>() {

    override val viewModel: RegisterViewModel by viewModel()

    override var toolbarType: ToolbarType = RegistrationToolbar()

    override fun getLayoutRes(): Int = R.layout.activity_reset_password

    override fun initLayout() {
        // The check stops a recreated activity, whose fragment manager has restored the fragment,
        // from adding a second form. commitNow attaches the fragment before initLayout returns.
        if (supportFragmentManager.findFragmentById(R.id.resetPasswordContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.resetPasswordContainer, ResetPasswordFragment.newInstance())
                .commitNow()
        }
    }

    /**
     * BaseActivity calls this only on a resume that follows onStart, so coming back from a dialog
     * or other pause does not refetch.
     */
    override fun onResumeFromStart() {
        viewModel.getData()
    }

    override fun render(viewState: ViewState) {}
}
