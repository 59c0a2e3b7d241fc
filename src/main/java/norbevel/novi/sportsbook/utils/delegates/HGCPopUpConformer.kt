package norbevel.novi.sportsbook.utils.delegates

import novi.bluebrown.library.account.models.GenericUserModel

/**
 * The account pop-ups the Hellenic Gaming Commission rules call for (terms transition, KYC and
 * self-exclusion suspensions).
 */
interface HGCPopUpConformer {
    fun showHgcPopUps(userModel: GenericUserModel)
    fun clearPopUps()
}
