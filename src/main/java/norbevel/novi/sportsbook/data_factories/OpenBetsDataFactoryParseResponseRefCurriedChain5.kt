/*
 * Chains two untyped functions so that invoke returns g applied to the output of curriedChain for
 * the given argument.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda

class OpenBetsDataFactoryParseResponseRefCurriedChain5(private val g: (Any?) -> Any?, private val curriedChain: (Any?) -> Any?) :
    Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return g.invoke(curriedChain.invoke(p1))
    }
}
