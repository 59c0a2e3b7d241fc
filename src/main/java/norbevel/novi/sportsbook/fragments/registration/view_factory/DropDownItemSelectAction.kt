/*
 * Click callback for a registration dropdown option: it stores the choice locally, closes the
 * menu, then posts the choice keyed by the field's sysname.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.runtime.MutableState
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import novi.bluebrown.library.account.models.RegisterOptionModel

class DropDownItemSelectAction(
    private val selectedOption: MutableState<RegisterOptionModel?>,
    private val item: RegisterOptionModel,
    private val selection: SingleLiveEvent<Pair<String, RegisterOptionModel?>>,
    private val sysname: String?,
    private val expanded: MutableState<Boolean>,
) :
    () -> Unit {
    override fun invoke() {
        selectedOption.value = item
        setRegistrationDropDownExpanded(expanded, false)
        // A null sysname is sent as an empty string, so observers always get a non-null key.
        selection.postValue(Pair(sysname.orEmpty(), item))
    }
}
