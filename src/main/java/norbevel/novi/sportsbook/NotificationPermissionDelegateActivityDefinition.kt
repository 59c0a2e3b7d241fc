/*
 * Builds a NotificationPermissionDelegateActivity for an activity the caller supplies, wiring it
 * with a GetStringDelegateImpl over that same activity.
 */
package norbevel.novi.sportsbook

import androidx.appcompat.app.AppCompatActivity

import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl
import norbevel.novi.sportsbook.utils.delegates.permissions.NotificationPermissionDelegateActivity

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationPermissionDelegateActivityDefinition :
    Function2<Scope, DefinitionParameters, NotificationPermissionDelegateActivity> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NotificationPermissionDelegateActivity {
        // The caller must pass an AppCompatActivity as the first definition parameter; the same
        // instance then backs both the permission delegate and its string lookups.
        val activity: AppCompatActivity = parameters.elementAt(0, AppCompatActivity::class)
        return NotificationPermissionDelegateActivity(
            activity,
            GetStringDelegateImpl(
                activity
            )
        )
    }
}
