/*
 * Singleton negation: 5 gives -5, and Int.MIN_VALUE wraps to itself.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

object NegateIntA : (Int) -> Int {
    override fun invoke(value: Int): Int = -value

}
