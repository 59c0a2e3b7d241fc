package novi.bluebrown.library.account.controllers

/**
 * The odds representation in use and whether it is the user's own choice.
 */
data class OddType(val oddTypeEnum: OddTypesEnum?, val isUserPreference: Boolean)
