package norbevel.novi.sportsbook.activities

/** The elements a registration step is configured with; [value] is the configuration key. */
enum class RegistrationElements(val value: String) {
    OPT_BONUS("opt_bonus"),
    TEAM("team"),
    TEAM_REQUIRED("team_required"),
    DOCUMENT_NUMBER("document_number"),
    LIMIT_DEPOSIT("limit_deposit"),
    LIMIT_TIME("limit_time"),
    LIMIT_LOSS("limit_loss"),
    TURN_OVER("turn_over"),
    LIMITS_OPTIONAL("no_limit")
}
