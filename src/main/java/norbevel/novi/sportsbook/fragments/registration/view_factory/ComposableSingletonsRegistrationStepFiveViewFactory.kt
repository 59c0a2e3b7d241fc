package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.Composable
import norbevel.novi.sportsbook.R

/**
 * The lambda is held once on this object, so one instance is reused on each recomposition.
 */
internal object ComposableSingletonsRegistrationStepFiveViewFactory {

    // Only the two texts are given; the other parameters keep their defaults.
    internal val lambda1: @Composable () -> Unit = {
        LabelComposable(
            title = R.string.radio_limit_title,
            description = R.string.enable_limits_settings
        )
    }
}
