package norbevel.novi.sportsbook.ui.viewmodels.liveevent

// Applies [first], then passes its result to [next]
internal class FetchOpenBetsCurriedChain<A, B, C>(
    private val next: (B) -> C,
    private val first: (A) -> B
) : (A) -> C
{
    override fun invoke(p1: A): C
    {
        // An exception thrown by first stops the chain before next is called.
        return next.invoke(first.invoke(p1))
    }
}
