/*
 * Error handler with an empty body, so every Throwable given to it is ignored.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

internal object SubmitRuleErrorHandler:(Throwable)->Unit{
    override fun invoke(p1: Throwable) {}
}
