package norbevel.novi.sportsbook.Jobs

/**
 * The pop-ups the app queues as jobs; the name is the fragment tag a queued sheet is shown with.
 */
enum class JobsSpecs {
    KycRegPopUpDialog, KycRegPopUpDialog60, SelfExculsionPopUpDialog, ForceTransitionPopUpDialog,
    TransitionPopUpDialog, ResetPassPoPUpDialog
}
