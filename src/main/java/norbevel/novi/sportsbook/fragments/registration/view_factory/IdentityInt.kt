package norbevel.novi.sportsbook.fragments.registration.view_factory

/**
 * Single shared (Int) -> Int instance; returns its input unchanged, so 7 gives 7 (negatives too).
 */
object IdentityInt : (Int) -> Int {
    override fun invoke(value: Int): Int = value

}
