/*
 * Draws a tinted icon button for a password field. Each click runs a PasswordVisibilityToggle
 * built around the MutableState the caller hands in, so any code reading that same state object
 * sees whatever the handler writes.
 */
package norbevel.novi.sportsbook.fragments.login.view_factory

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import norbevel.novi.sportsbook.R

/**
 * image is a drawable resource id passed straight to painterResource, so it must name a drawable
 * that a painter can be loaded from.
 */
class PasswordVisibilityButton(
    private val passwordVisible: MutableState<Boolean>,
    private val image: Int,
) {
    @Composable
    operator fun invoke() {
        // The click handler is kept across recompositions while the state object stays the same
        val onClick = remember(passwordVisible) { PasswordVisibilityToggle(passwordVisible) }
        IconButton(onClick = onClick) {
            Icon(
                painter = painterResource(image),
                contentDescription = "",
                tint = colorResource(id = R.color.colorPrimaryGrey60Opacity)
            )
        }
    }
}
