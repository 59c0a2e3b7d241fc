package norbevel.novi.sportsbook.utils.extensions

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** A transaction that first removes the fragment shown under [tag], if there is one. */
fun FragmentManager.popIfExists(tag: String): FragmentTransaction? =
    beginTransaction().apply { findFragmentByTag(tag)?.let { remove(it) } }

/** Scrolls this screen's scrolling parent until [view] and [lineHeight] more below it show. */
fun Fragment.scrollToVisible(view: View, lineHeight: Int) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height + lineHeight))
}
