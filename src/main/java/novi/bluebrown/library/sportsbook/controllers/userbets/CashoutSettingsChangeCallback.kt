/*
 * Singleton function object that accepts a Result<Unit> and discards it, whether success or
 * failure.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

internal object CashoutSettingsChangeCallback : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
    }
}
