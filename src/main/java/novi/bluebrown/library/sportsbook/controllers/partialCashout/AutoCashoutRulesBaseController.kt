package novi.bluebrown.library.sportsbook.controllers.partialCashout

import novi.bluebrown.library.ResultController

/**
 * Sends a ticket's auto cash-out rule request. The reply body is not read: an answered request
 * emits success(true), a failed one its error.
 */
abstract class AutoCashoutRulesBaseController : ResultController<Boolean>({ _, _ -> Result.success(true) })
