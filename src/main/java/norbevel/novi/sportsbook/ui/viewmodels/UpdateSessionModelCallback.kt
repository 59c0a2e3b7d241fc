/*
 * Replaces the shared session user with a model built from a successful fetch.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UserModel

/**
 * Updates the entire session user model.
 */
internal object UpdateSessionModelCallback : (Result<ServerUserModel>) -> Unit {
	override fun invoke(result: Result<ServerUserModel>) {
		// A failure returns before the assignment, so the previous session user stays.
		NoviAccountStorage.shared.userSession = result.getOrNull()?.let { UserModel(it) } ?: return
	}
}
