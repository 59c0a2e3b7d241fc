package norbevel.novi.sportsbook.models.enums

/** The account state the login response carries in userState. */
enum class UserState(val userState: String) {
    OK("OK"),
    Bonus("Bonus"),
    VerifyOnly("VerifyOnly"),
    Verify("Verify")
}
