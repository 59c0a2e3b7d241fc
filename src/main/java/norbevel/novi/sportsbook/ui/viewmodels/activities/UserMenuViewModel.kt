/*
 * Holds the screen types that the account menu turns into rows.
 */
package norbevel.novi.sportsbook.ui.viewmodels.activities

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.user_acount.UserMenuDataFactory

/** The user's account menu. */
class UserMenuViewModel(application: NovibetApplication, dataFactory: UserMenuDataFactory) :
    BaseViewModel(application) {

    /** The account screens the menu opens. */
    enum class MenuFragmentTypes {
        /**
         * The order here is the order of the menu's rows; each constant needs a title in the
         * account menu's titles map.
         */
        Deposit, Withdrawal, KYC, AccountDetails, TransactionHistory, CasinoHistory, BetHistory
    }
}
