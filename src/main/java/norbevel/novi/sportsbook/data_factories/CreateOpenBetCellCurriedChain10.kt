/*
 * Composes two functions: the input goes through inner, then that result through g.
 */
package norbevel.novi.sportsbook.data_factories

class CreateOpenBetCellCurriedChain10(
    private val g: (Any?) -> Any?,
    private val inner: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        g.invoke(inner.invoke(p1))
}
