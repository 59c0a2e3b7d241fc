package norbevel.novi.sportsbook.fragments.registration.models

import novi.bluebrown.library.account.models.limits.Options

/** The limit values picked for each period, and the period picked. */
data class LimitOptionsSelected(
    val mapLimitTimeValue: HashMap<OptionLimitTimeSelection, SelectedLimitValueModel>,
    var selected: OptionLimitTimeSelection?
)

/** The option picked for each kind of limit in one period; null where none is. */
data class SelectedLimitValueModel(
    var depositSelected: Options?,
    var timeSelected: Options?,
    var lossSelected: Options?,
    var turnOverSelected: Options?
)
