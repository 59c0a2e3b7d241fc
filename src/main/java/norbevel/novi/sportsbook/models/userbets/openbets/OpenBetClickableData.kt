package norbevel.novi.sportsbook.models.userbets.openbets

/** What a tap on an open bet opens: its event or its competition, by bet context id. */
data class OpenBetClickableData(val openBetType: OpenBetType, val betContextId: Int?)
