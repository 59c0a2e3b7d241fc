/*
 * Wraps a list of GovRegistrationViewItems into a single ViewFactoryModel.
 */
package norbevel.novi.sportsbook.fragments.registration.view_items

import norbevel.novi.compose_arch_module.ViewFactoryModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationViewItems

data class RegistrationGovViewItem(
    @JvmField val list: List<GovRegistrationViewItems>
) : ViewFactoryModel
