package novi.bluebrown.library.account.models.registration

import novi.bluebrown.library.account.models.RegisterFieldModel
import novi.bluebrown.library.account.models.limits.Limits

/**
 * The last registration step as the server describes it: banner, favourite-team and document
 * fields, and the limits on offer (asked for only when limitsSection is true).
 */
data class PostRegisterData(
    val banner: BannerPostRegistration? = null,
    val favouriteTeam: RegisterFieldModel? = null,
    val documents: RegisterFieldModel? = null,
    val limits: RegistrationLimits? = null,
    val limitsSection: Boolean = false
) {
    data class RegistrationLimits(
        val depositLimits: Limits? = null,
        val timeLimits: Limits? = null,
        val lossLimits: Limits? = null,
        val turnoverLimits: Limits? = null
    )
}
