package norbevel.novi.sportsbook.ui.viewmodels.activities

/** The password screens a reset-password link opens: reset with the link's token, or ask for a new one. */
enum class DeepLinkScreen {
    RESET_PASSWORD, REQUEST_TOKEN
}
