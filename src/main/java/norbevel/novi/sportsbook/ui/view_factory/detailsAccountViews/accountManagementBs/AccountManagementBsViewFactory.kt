package norbevel.novi.sportsbook.ui.view_factory.detailsAccountViews.accountManagementBs

import norbevel.novi.sportsbook.compose_pipelines.AccountManagementBsPipelines

/** Draws the account management bottom sheet. */
class AccountManagementBsViewFactory(pipelines: AccountManagementBsPipelines)
