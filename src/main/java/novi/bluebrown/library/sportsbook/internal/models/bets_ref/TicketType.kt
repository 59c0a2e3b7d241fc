/*
 * Lists the ticket kinds, each paired with a string label that matches its constant name exactly.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

enum class TicketType(val type: String) {
    Accumulator("Accumulator"),
    Single("Single"),
    Fold2("Fold2"),
    Fold3("Fold3"),
    Fold4("Fold4"),
    Fold5("Fold5"),
    Fold6("Fold6"),
    Fold7("Fold7"),
    Fold8("Fold8"),
    Fold9("Fold9"),
    Fold10("Fold10"),
}
