package norbevel.novi.sportsbook.models.accountMenu

import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel

/** The account menu's top row: the user, the funds, the bonus row (shown, amount, label) and the incognito switch. */
data class AccountUserNameAmountModel(
    val userName: String?,
    val depositAmount: String,
    val withdrawalAmount: String,
    val bonus: Triple<Boolean, String?, Int>,
    val turnOverAmount: String?,
    val isIncognito: Boolean
)

/** One menu row; a null type is the inbox, with its unread indicator. */
data class AccountItemListModel(
    val type: UserMenuViewModel.MenuFragmentTypes?,
    val title: String,
    val hasIndicator: Boolean = false
)

/** The survey button row. */
object AccountSurveyButtonModel
