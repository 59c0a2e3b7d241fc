/*
 * Enumerates the three build flavors: UIUX, UAT and PRD.
 */
package novi.bluebrown.library

enum class AppFlavor {
    UIUX,
    UAT,
    PRD
}
