package norbevel.novi.sportsbook.compose_pipelines.casinoLoyalty

import norbevel.novi.compose_arch_module.PipelinesConformer

/** The event pipelines of the casino loyalty screen. */
class CasinoLoyaltyPipelines : PipelinesConformer
