package norbevel.novi.sportsbook.models.userbets.openbets

/** The cash-out button row of an open bet. */
data class OpenBetsCashoutButtonBinderModel(
    val cashoutButtonConformer: CashoutButtonConformer?
)
