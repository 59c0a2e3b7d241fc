package novi.bluebrown.library.account.models

/**
 * The site-wide warning the CMS can raise, for the sportsbook and for the casino, with the last
 * one shown kept as cachedCmsWarning.
 */
data class CmsWarningModel(
    val isEnabled: Boolean? = null,
    val isCasinoEnabled: Boolean? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null,
    val cachedCmsWarning: CmsWarningModel? = null
)

fun CmsWarningModel.isDisabled(): Boolean = isEnabled != true

fun CmsWarningModel.isDisabledForCasino(): Boolean = isCasinoEnabled != true
