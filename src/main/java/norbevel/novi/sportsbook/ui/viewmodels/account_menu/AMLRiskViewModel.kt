package norbevel.novi.sportsbook.ui.viewmodels.account_menu

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.compose_pipelines.AMLPipelines
import norbevel.novi.sportsbook.data_factories.user_acount.AMLDataFactory

/** The anti-money-laundering risk form. */
class AMLRiskViewModel(
    application: NovibetApplication,
    pipelines: AMLPipelines,
    dataFactory: AMLDataFactory
) : BaseViewModel(application)
