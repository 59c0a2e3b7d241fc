package norbevel.novi.sportsbook.ui.view_factory

import norbevel.novi.sportsbook.compose_pipelines.AMLPipelines

/** Draws the anti-money-laundering form. */
class AMLViewFactory(pipelines: AMLPipelines)
