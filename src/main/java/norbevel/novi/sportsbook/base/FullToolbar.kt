package norbevel.novi.sportsbook.base

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import norbevel.novi.sportsbook.R

/** The home screen's toolbar: the screen's common toolbar, with the defaults. */
class FullToolbar : ToolbarType() {
    override fun getToolbar(activity: Activity): Toolbar? = activity.findViewById(R.id.toolbar)
}
