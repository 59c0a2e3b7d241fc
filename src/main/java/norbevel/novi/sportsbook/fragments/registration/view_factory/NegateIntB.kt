/*
 * Returns the negated input: -3 gives 3, and Int.MIN_VALUE overflows to itself.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

object NegateIntB : (Int) -> Int {
    override fun invoke(value: Int): Int = -value

}
