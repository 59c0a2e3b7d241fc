package norbevel.novi.sportsbook.ui.adapters.binders

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Tints the view's background with the colour [colorRes]. */
fun View.setTintColor(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}
