package norbevel.novi.sportsbook.models.enums

/**
 * Why an account is suspended, by the value the session's suspensionReason carries.
 */
enum class SuspensionReason(val type: String) {
    KYCREG("KYCREG"), KYCREG60("KYCREG60"), SELFEXCLUSION("SELFEXCLUSION"), TIMEOUT("TIMEOUT")
}
