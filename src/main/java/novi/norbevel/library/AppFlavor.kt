package novi.norbevel.library

enum class AppFlavor {
    UIUX,
    UAT,
    PRD
}
