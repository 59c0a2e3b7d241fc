package novi.bluebrown.library.sportsbook.controllers.partialCashout

import novi.bluebrown.library.sportsbook.controllers.ReplyController

/**
 * Sends a ticket's auto cash-out rule request. The reply body is not read: an answered request
 * emits success(true), a failed one its error.
 */
abstract class AutoCashoutRulesBaseController : ReplyController<Boolean>({ _, _ -> Result.success(true) })
