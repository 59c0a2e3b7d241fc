package norbevel.novi.sportsbook.utils.delegates.permissions

/** Asks an activity's user for the draw-over-other-apps permission. */
class OverlayPermissionDelegateActivity
