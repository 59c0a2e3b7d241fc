package norbevel.novi.sportsbook.ui.views

import novi.bluebrown.library.sportsbook.internal.models.BetItem

/** The odd of a pre-live coupon row. */
class PreliveOddViewModel(override val betItem: BetItem?) : OddViewModel
