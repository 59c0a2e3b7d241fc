package norbevel.novi.sportsbook.compose_pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer

/** The event pipelines of the account management bottom sheet. */
class AccountManagementBsPipelines : PipelinesConformer
