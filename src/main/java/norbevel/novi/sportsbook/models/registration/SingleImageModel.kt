package norbevel.novi.sportsbook.models.registration

import androidx.annotation.DrawableRes

/** One logo of the registration footer. */
data class SingleImageModel(@DrawableRes val image: Int)
