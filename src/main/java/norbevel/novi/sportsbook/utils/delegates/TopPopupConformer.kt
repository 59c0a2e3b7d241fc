/*
 * TopPopupConformerImpl wraps the given container in a new TopUpViewConformer on each call. Every
 * show therefore clears whatever pop-up that container held before adding the new one.
 */
package norbevel.novi.sportsbook.utils.delegates

import android.view.ViewGroup
import norbevel.novi.sportsbook.models.TopPopUpModel
import norbevel.novi.sportsbook.utils.delegates.limits.TopUpViewConformer

/** Shows a top pop-up in a screen's pop-up container. */
interface TopPopupConformer {
    fun show(container: ViewGroup, model: TopPopUpModel)
}

class TopPopupConformerImpl : TopPopupConformer {
    override fun show(container: ViewGroup, model: TopPopUpModel) = TopUpViewConformer(container).createTopUpView(model)
}
