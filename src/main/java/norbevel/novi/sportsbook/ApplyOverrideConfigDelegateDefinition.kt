/*
 * Supplies Koin with an ApplyOverrideConfigDelegateImpl bound to a specific activity. The activity
 * is not taken from the scope; the caller supplies it as a definition parameter when it resolves
 * the delegate.
 */
package norbevel.novi.sportsbook

import androidx.appcompat.app.AppCompatActivity
import norbevel.novi.sportsbook.utils.delegates.ApplyOverrideConfigDelegate
import norbevel.novi.sportsbook.utils.delegates.ApplyOverrideConfigDelegateImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApplyOverrideConfigDelegateDefinition :
    Function2<Scope, DefinitionParameters, ApplyOverrideConfigDelegate> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApplyOverrideConfigDelegate {
        // The caller must pass the AppCompatActivity as the first parameter, since elementAt reads
        // index 0 and casts it to that class.
        val activity: AppCompatActivity = parameters.elementAt(0, AppCompatActivity::class)
        return ApplyOverrideConfigDelegateImpl(activity)
    }
}
