package norbevel.novi.sportsbook.models.account

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * One row of the complaints list: [statusDesc] is the status text and [status] its colour; a
 * complaint without a status has no details to open.
 */
data class ComplaintModel(
    val category: String?,
    val desc: String?,
    @StringRes val statusDesc: Int,
    @ColorRes val status: Int?,
    val date: String?
)
