package norbevel.novi.sportsbook.ui.view_factory

import norbevel.novi.sportsbook.compose_pipelines.AMLPipelines

/** Draws the anti-money-laundering risk form. */
class AMLRiskViewFactory(pipelines: AMLPipelines)
