package norbevel.novi.sportsbook.fragments.registration.models

/** A bonus scheme offered at registration; id 0 is the "no bonus" choice. */
data class BonusSchemes(val id: Int?)
