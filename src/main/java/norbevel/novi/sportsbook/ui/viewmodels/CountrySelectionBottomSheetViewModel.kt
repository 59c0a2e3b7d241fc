package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.CountrySelectionBottomSheetDataFactory

/** The country selection bottom sheet. */
class CountrySelectionBottomSheetViewModel(
    application: NovibetApplication,
    dataFactory: CountrySelectionBottomSheetDataFactory
) : BaseViewModel(application)
