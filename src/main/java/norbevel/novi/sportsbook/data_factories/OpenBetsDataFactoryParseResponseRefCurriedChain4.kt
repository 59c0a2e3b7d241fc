/*
 * Composes two single-argument functions: invoke runs curriedChain on its argument first, then
 * passes that result to g.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda

class OpenBetsDataFactoryParseResponseRefCurriedChain4(private val g: (Any?) -> Any?, private val curriedChain: (Any?) -> Any?) :
    Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return g.invoke(curriedChain.invoke(p1))
    }
}
