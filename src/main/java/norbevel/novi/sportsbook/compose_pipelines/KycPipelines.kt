package norbevel.novi.sportsbook.compose_pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer

/** The event pipelines of the KYC card. */
class KycPipelines : PipelinesConformer
