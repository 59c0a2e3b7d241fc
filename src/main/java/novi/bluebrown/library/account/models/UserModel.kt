package novi.bluebrown.library.account.models

/**
 * A signed-in user.
 */
class UserModel(data: ServerUserModel) : GenericUserModel(data)
