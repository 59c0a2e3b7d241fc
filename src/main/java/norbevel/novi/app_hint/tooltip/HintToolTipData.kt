package norbevel.novi.app_hint.tooltip

import androidx.annotation.DrawableRes

/**
 * One step of a hint: a title and a description, with an optional icon before the title and an
 * action run when the step closes.
 */
data class HintToolTipData(
    val titleString: String,
    val description: String,
    @DrawableRes val iconRes: Int? = null,
    val onDismiss: (() -> Unit)? = null
)
