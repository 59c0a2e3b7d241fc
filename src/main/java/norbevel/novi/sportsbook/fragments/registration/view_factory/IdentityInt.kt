package norbevel.novi.sportsbook.fragments.registration.view_factory

/**
 * Returns its input unchanged, so 7 gives 7.
 */
object IdentityInt : (Int) -> Int {
    override fun invoke(value: Int): Int = value

}
