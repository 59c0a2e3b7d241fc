package norbevel.novi.sportsbook.ui.viewmodels.activities

/** The screen a banner's action leads to. */
enum class BannersScreen {
    LIVE, PRELIVE, VIRTUALS, COUPON, BETREQUEST
}
