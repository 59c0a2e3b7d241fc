package novi.bluebrown.library.account.models

/**
 * An anonymous session.
 */
class GuestUserModel(data: ServerUserModel) : GenericUserModel(data)
