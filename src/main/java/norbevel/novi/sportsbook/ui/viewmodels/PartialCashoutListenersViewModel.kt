package norbevel.novi.sportsbook.ui.viewmodels

import androidx.lifecycle.ViewModel
import norbevel.novi.sportsbook.data_factories.PartialCashOutDataFactory

/** The listeners the partial cash-out screens share. */
class PartialCashoutListenersViewModel(dataFactory: PartialCashOutDataFactory) : ViewModel()
