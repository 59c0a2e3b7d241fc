/*
 * Fetches the CMS warning; the decode lambda stores a successfully decoded model before
 * ResultController publishes the same result.
 */
package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.CmsWarningModel
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * The CMS warning, kept as NoviAccountStorage's cmsWarning once it arrives.
 */
class CmsWarningController : ResultController<CmsWarningModel>({ reply, request ->
    deserialize<CmsWarningModel>(reply, request).onSuccess { NoviAccountStorage.shared.cmsWarning = it }
}) {

    // Fixed request, set at construction, so fetchData needs no setup call.
    init {
        request = AccountRequest("api/account/cms-warning")
    }
}
