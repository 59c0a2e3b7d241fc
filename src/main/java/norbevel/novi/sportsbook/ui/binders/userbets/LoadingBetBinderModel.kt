package norbevel.novi.sportsbook.ui.binders.userbets

/** The placeholder row shown while the open bets load. */
class LoadingBetBinderModel
