package norbevel.novi.sportsbook.fragments.registration.view_items

import norbevel.novi.compose_arch_module.ViewFactoryModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationViewItems

/** A step's submit button: enabled once the step may proceed, loading while it is sent. */
data class ButtonModel(val isEnabled: Boolean, val isLoading: Boolean)

/** Registration step five: its items and its button. */
data class RegistrationStepFiveViewItem(
    val items: List<RegistrationViewItems>,
    val buttonModel: ButtonModel
) : ViewFactoryModel
