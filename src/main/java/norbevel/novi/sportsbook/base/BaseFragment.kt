package norbevel.novi.sportsbook.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * A screen fragment drawn from its layout: initLayout runs once the view exists, every state the
 * view model posts goes to render, and onResumeFromStart runs on a resume that follows a start
 * (not on one that only follows a pause).
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    abstract val viewModel: VM

    val userViewModel: UserViewModel by sharedViewModel()

    private val viewStateStream = MutableLiveData<ViewState>()
    private var resumeFromStart = false

    abstract fun getLayoutRes(): Int

    abstract fun initLayout(view: View)

    abstract fun render(viewState: ViewState)

    open fun onResumeFromStart() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setDataStream(viewStateStream)
        viewStateStream.observe(viewLifecycleOwner) { render(it) }
        initLayout(view)
    }

    override fun onStart() {
        super.onStart()
        resumeFromStart = true
    }

    override fun onResume() {
        super.onResume()
        if (resumeFromStart) {
            resumeFromStart = false
            onResumeFromStart()
        }
    }
}
