/*
 * Builds the account menu's row list from values the host pushes in before asking for it.
 * setSurveyEnabled and updateAmountValues only store flags and amounts in fields, and fetchMyData
 * reads those fields, so the rows show whatever was set last; until then the amounts are empty and
 * both flags are off. The user row also reads the user name from the shared session and the funds
 * visibility from local storage on each build. Click events are passed straight on to the given
 * GA4 tracker.
 */
package norbevel.novi.sportsbook.ui.viewmodels.account_menu

import android.app.Application
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.models.accountMenu.AccountItemListModel
import norbevel.novi.sportsbook.models.accountMenu.AccountSurveyButtonModel
import norbevel.novi.sportsbook.models.accountMenu.AccountUserNameAmountModel
import norbevel.novi.sportsbook.storage.LocalStorage
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel.MenuFragmentTypes
import novi.bluebrown.library.account.NoviAccountStorage

/**
 * The account menu's rows: the user with the funds (logged in only), the account screens and the
 * inbox, and the survey button while its flag is on.
 */
class AccountMenuBottomSheetViewModel(app: Application) : BaseViewModel(app) {

    private var surveyEnabled = false
    private var deposit = ""
    private var withdrawal = ""
    /**
     * Until updateAmountValues runs, the bonus holds false, no text and the casino bonus title.
     */
    private var bonus = Triple<Boolean, String?, Int>(false, null, R.string.account_menu_casino_bonus)
    private var turnOver: String? = null
    private var inboxIndicator = false

    fun gA4ProfileEventClick(screen: GA4ScreenName, gA4Analytics: GA4Analytics, eventName: GA4EventName) {
        gA4Analytics.trackGA4Event(eventName, screenName = screen)
    }

    fun setSurveyEnabled(enabled: Boolean?) {
        // A null flag counts as off.
        surveyEnabled = enabled == true
    }

    fun updateAmountValues(
        deposit: String,
        withdrawal: String,
        bonus: Triple<Boolean, String?, Int>,
        turnOver: String?,
        showInboxIndicator: Boolean?
    ) {
        this.deposit = deposit
        this.withdrawal = withdrawal
        this.bonus = bonus
        this.turnOver = turnOver
        // A null flag shows no inbox indicator.
        inboxIndicator = showInboxIndicator == true
    }

    /**
     * The default reads the session on every call; with no session it is null and counts as logged
     * out. Logged in with the survey on gives 10 rows: the user row, 7 screen rows, the inbox row
     * and the survey button.
     */
    fun fetchMyData(isAuthenticated: Boolean? = NoviAccountStorage.shared.userSession?.isAuthenticated): List<Any> {
        val rows = mutableListOf<Any>()
        if (isAuthenticated == true) {
            rows += AccountUserNameAmountModel(
                NoviAccountStorage.shared.userSession?.userName, deposit, withdrawal, bonus, turnOver,
                LocalStorage.preferences.fundsVisibility
            )
        }
        // One row per screen type, in the enum's order; getValue throws for a type with no entry
        // in titles.
        rows.addAll(MenuFragmentTypes.values().map { AccountItemListModel(it, app.getString(titles.getValue(it))) })
        // A null screen type marks this row as the inbox rather than an account screen.
        rows += AccountItemListModel(null, app.getString(R.string.account_menu_inbox), inboxIndicator)
        if (surveyEnabled) rows += AccountSurveyButtonModel
        return rows
    }

    /**
     * Must hold a title for every MenuFragmentTypes value, or fetchMyData throws.
     */
    private val titles = mapOf(
        MenuFragmentTypes.Deposit to R.string.account_menu_deposit,
        MenuFragmentTypes.Withdrawal to R.string.account_menu_withdrawal,
        MenuFragmentTypes.KYC to R.string.account_menu_kyc,
        MenuFragmentTypes.AccountDetails to R.string.account_menu_account_details,
        MenuFragmentTypes.TransactionHistory to R.string.account_menu_transaction_history,
        MenuFragmentTypes.CasinoHistory to R.string.account_menu_casino_history,
        MenuFragmentTypes.BetHistory to R.string.account_menu_bet_history
    )
}
