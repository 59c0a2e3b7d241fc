package norbevel.novi.sportsbook.utils.delegates.limits

import android.view.ViewGroup
import norbevel.novi.sportsbook.models.TopPopUpModel
import norbevel.novi.sportsbook.ui.views.TopPopUpView

/**
 * Shows top pop-ups in the toolbar's container, one at a time: a new one replaces the last.
 */
class TopUpViewConformer(private val container: ViewGroup) {

    fun createTopUpView(topPopUpModel: TopPopUpModel) {
        container.removeAllViews()
        TopPopUpView(container.context).also {
            container.addView(it)
            it.setTopPopUpModel(topPopUpModel)
            it.show()
        }
    }
}
