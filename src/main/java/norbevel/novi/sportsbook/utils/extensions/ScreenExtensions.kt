package norbevel.novi.sportsbook.utils.extensions

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/** The fragment the navigation host shows now. */
val FragmentManager.currentNavigationFragment: Fragment?
    get() = primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
        ?: primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()

/** The activity's view binding, inflated on first use. */
fun <T : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }
