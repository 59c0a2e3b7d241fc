package novi.bluebrown.library.account.models

/**
 * The decoded value of a reply that has no body.
 */
class EmptyResponse(val data: Any?)
