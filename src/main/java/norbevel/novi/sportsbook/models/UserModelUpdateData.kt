package norbevel.novi.sportsbook.models

import novi.bluebrown.library.account.models.GenericUserModel

/**
 * A user posted to observers, with how the open bets should follow: a user posted without a type
 * (login, session) asks for the bets to be refreshed.
 */
data class UserModelUpdateData(
    val userModel: GenericUserModel,
    val updateBetsType: UpdateBetsType = UpdateBetsType.REFRESH
)
