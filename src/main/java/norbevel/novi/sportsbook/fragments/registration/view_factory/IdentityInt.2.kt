package norbevel.novi.sportsbook.fragments.registration.view_factory

/**
 * Single shared (Int) -> Int instance; returns every input unchanged, including negatives.
 */
internal object IdentityInt : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
