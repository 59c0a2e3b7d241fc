package norbevel.novi.sportsbook.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.utils.extensions.toggleView

/** The casino tabs' toolbar: the screen's common toolbar, without the inner screens' bar. */
class CasinoToolbar : ToolbarType() {
    override val hasCasinoFunctionality = true

    override fun getToolbar(activity: Activity): Toolbar? = activity.findViewById(R.id.toolbar)

    override fun setup(activity: Activity) {
        activity.findViewById<View>(R.id.casinoAlternateToolbar)?.toggleView(false)
    }
}

/**
 * The casino inner screens' toolbar: a bar inside the common toolbar with the screen's title and
 * game count, and, as each screen asks, the providers button, the search box and the sort button.
 */
class CasinoAlternateToolbar : ToolbarType() {
    override val hasCasinoFunctionality = true

    override fun getToolbar(activity: Activity): Toolbar? = activity.findViewById(R.id.toolbar)

    override fun getAlternateToolbar(activity: Activity): ConstraintLayout? =
        activity.findViewById(R.id.casinoAlternateToolbar)

    /** Adds the bar to the common toolbar the first time, and shows it. */
    override fun setup(activity: Activity) {
        val bar = getAlternateToolbar(activity) ?: getToolbar(activity)?.let {
            LayoutInflater.from(activity).inflate(R.layout.casino_alternate_toolbar, it, false)
                .also { bar -> it.addView(bar) }
        }
        bar?.toggleView(true)
    }

    override fun setUpCasinoToolbar(
        activity: Activity,
        hasProviders: Boolean,
        hasSearch: Boolean,
        hasExtraSorting: Boolean,
        hasToolBarTitle: Boolean,
        handlePopUp: (v: View) -> Unit
    ) {
        val bar = getAlternateToolbar(activity) ?: return
        bar.findViewById<View>(R.id.providersLayout).toggleView(hasProviders)
        bar.findViewById<View>(R.id.searchEditext).toggleView(hasSearch)
        bar.findViewById<View>(R.id.casinoToolbarTitle).toggleView(hasToolBarTitle)
        bar.findViewById<View>(R.id.casinoSortButton).apply {
            toggleView(hasExtraSorting)
            setOnClickListener(handlePopUp)
        }
    }
}
