package norbevel.novi.sportsbook.fragments.registration.pipelines

import norbevel.novi.compose_arch_module.PipelinesConformer

/** The event pipelines of the registration step one screen, as the Koin module provides them; nothing built sends on any yet. */
class RegistrationStepOnePipeLines : PipelinesConformer
