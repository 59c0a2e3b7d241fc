/*
 * Constraint lambda for a Compose ConstraintLayout child that pins its top edge to the banner
 * reference's bottom edge.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BannerTopLinkConstraint(
    private val banner: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(banner.bottom)
    }
}
