package norbevel.novi.sportsbook.ui.viewmodels.casinoLoyalty

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.compose_pipelines.casinoLoyalty.CasinoLoyaltyPipelines
import norbevel.novi.sportsbook.data_factories.casinoLoyalty.CasinoLoyaltyDataFactory

/** The casino loyalty screen. */
class CasinoLoyaltyViewModel(
    application: NovibetApplication,
    pipelines: CasinoLoyaltyPipelines,
    dataFactory: CasinoLoyaltyDataFactory
) : BaseViewModel(application)
