package norbevel.novi.sportsbook.models

/** The page shown while a coupon loads: a logo on a background colour. */
data class LoadingModel(val imageRes: Int, val backgroundColorRes: Int)
