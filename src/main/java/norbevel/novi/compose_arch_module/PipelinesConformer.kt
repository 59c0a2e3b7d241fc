package norbevel.novi.compose_arch_module

/**
 * Marks a class holding the event pipelines (SingleLiveEvents, shared flows) that a screen's
 * composables and its [BaseViewModel] share.
 */
interface PipelinesConformer
