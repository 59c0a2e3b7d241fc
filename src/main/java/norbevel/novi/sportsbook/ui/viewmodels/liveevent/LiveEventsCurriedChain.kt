package norbevel.novi.sportsbook.ui.viewmodels.liveevent

// Applies [first], then passes its result to [next]
internal class LiveEventsCurriedChain<A, B, C>(
    private val next: (B) -> C,
    private val first: (A) -> B
) : (A) -> C
{
    override fun invoke(p1: A): C
    {
        // The value returned by next goes back to the caller unchanged.
        return next.invoke(first.invoke(p1))
    }
}
