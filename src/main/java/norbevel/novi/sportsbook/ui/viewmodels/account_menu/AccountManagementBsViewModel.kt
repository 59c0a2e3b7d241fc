package norbevel.novi.sportsbook.ui.viewmodels.account_menu

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.compose_pipelines.AccountManagementBsPipelines
import norbevel.novi.sportsbook.data_factories.user_acount.AccountManagementBsDataFactory

/** The account management bottom sheet. */
class AccountManagementBsViewModel(
    application: NovibetApplication,
    pipelines: AccountManagementBsPipelines,
    dataFactory: AccountManagementBsDataFactory
) : BaseViewModel(application)
