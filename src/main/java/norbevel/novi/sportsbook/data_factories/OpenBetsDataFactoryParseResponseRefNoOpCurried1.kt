/*
 * A constant function: invoke ignores its argument and always returns the value captured at
 * construction.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda

class OpenBetsDataFactoryParseResponseRefNoOpCurried1(private val value: Any?) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return this.value
    }
}
