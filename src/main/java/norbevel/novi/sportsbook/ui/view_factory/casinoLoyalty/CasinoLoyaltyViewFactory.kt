package norbevel.novi.sportsbook.ui.view_factory.casinoLoyalty

import norbevel.novi.sportsbook.compose_pipelines.casinoLoyalty.CasinoLoyaltyPipelines

/** Draws the casino loyalty screen. */
class CasinoLoyaltyViewFactory(pipelines: CasinoLoyaltyPipelines)
