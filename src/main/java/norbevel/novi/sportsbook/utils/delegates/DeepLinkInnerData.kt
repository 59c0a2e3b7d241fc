package norbevel.novi.sportsbook.utils.delegates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a pre-live link leads: the sport (preliveId) and its leagues, or with isEvent one event,
 * whose id is then the only entry of listOfLeagues.
 */
@Parcelize
data class DeepLinkInnerData(
    val preliveId: String?,
    val listOfLeagues: List<Int>?,
    val isEvent: Boolean?
) : Parcelable
