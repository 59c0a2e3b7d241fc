package norbevel.novi.app_hint.conformer

/**
 * The hints of the app; each is shown once per install.
 */
enum class ToolTipsSysname {
    Rebet,
    Survey
}
