/*
 * A tooltip layout that shows a closed bet's date and cash-out lines, plus a remaining-amount line
 * for partially cashed-out bets. All the work happens once in init: the layout is inflated, its
 * text views are looked up, and entries of the passed list are copied into them by position.
 */
package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.closedbets.HistoryBetSettleStatus
import norbevel.novi.sportsbook.ui.binders.userbets.closedbets.bottomsheet.ClosedBetsBottomSheetBinderModel

class ViewTooltipMessage(
    context: Context,
    text: List<ClosedBetsBottomSheetBinderModel>?,
    result: HistoryBetSettleStatus,
) : LinearLayout(context) {
    private val dateTextView: TextView
    private val dateValueTextView: TextView
    private val cashOutTextView: TextView
    private val cashOutValueTextView: TextView
    private val restTextView: TextView
    private val restValueTextView: TextView

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.holder_user_bets_closed_bet_definition_cash_out_message,
                this,
                true
            )
        dateTextView = findViewById(R.id.dateTextView)
        dateValueTextView = findViewById(R.id.dateValueTextView)
        cashOutTextView = findViewById(R.id.cashOutTextView)
        cashOutValueTextView = findViewById(R.id.cashOutValueTextView)
        restTextView = findViewById(R.id.restTextView)
        restValueTextView = findViewById(R.id.restValueTextView)

        // Entries are positional: 0 and 1 give the date label and value, 2 gives the cash-out
        // line, and 3 gives the rest line. A null list or a missing index leaves that text null.
        dateTextView.text = text?.getOrNull(0)?.value
        dateValueTextView.text = text?.getOrNull(1)?.value
        cashOutValueTextView.text = text?.getOrNull(2)?.value
        // title is used as a string resource id and resolved through getText, while value is set
        // as the text directly.
        cashOutTextView.text = text?.getOrNull(2)?.title?.let { this.context.getText(it) }
        // For any other settle status the rest views are left as the layout defines them, and
        // entry 3 is ignored.
        if (result == HistoryBetSettleStatus.CASHED_OUT_PARTIAL) {
            restTextView.text = text?.getOrNull(3)?.title?.let { this.context.getText(it) }
            restTextView.visibility = VISIBLE
            restValueTextView.text = text?.getOrNull(3)?.value
            restValueTextView.visibility = VISIBLE
        }
    }
}
