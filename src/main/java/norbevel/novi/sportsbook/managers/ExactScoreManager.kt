package norbevel.novi.sportsbook.managers

/** The exact-score market helper the live-event data factories share (a Koin single). */
class ExactScoreManager
