package norbevel.novi.compose_arch_module

/**
 * Marks the model a view factory draws when its [ViewState] is Loaded.
 */
interface ViewFactoryModel
