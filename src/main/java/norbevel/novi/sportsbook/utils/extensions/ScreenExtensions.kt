package norbevel.novi.sportsbook.utils.extensions

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/** Dismisses the dialog unless its state is already saved (then it is dismissed with the state loss allowed). */
fun DialogFragment.safeDismiss() {
    if (!isAdded) return
    if (parentFragmentManager.isStateSaved) dismissAllowingStateLoss() else dismiss()
}

/** The fragment the navigation host shows now. */
val FragmentManager.currentNavigationFragment: Fragment?
    get() = primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
        ?: primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()

/** The activity's view binding, inflated on first use. */
fun <T : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

/** Runs the block with the text when it is neither null nor empty. */
fun String?.isNotNullOrEmpty(block: (String) -> Unit) {
    if (!isNullOrEmpty()) block(this)
}
