package norbevel.novi.sportsbook.pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer

/** The event pipelines of the registration start screen, as the Koin module provides them; nothing built sends on any yet. */
class RegistrationPipeLines : PipelinesConformer
