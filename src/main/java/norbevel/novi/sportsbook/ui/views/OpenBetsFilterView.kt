package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The filter strip above the open bets: all bets, live now, or with cash-out. */
class OpenBetsFilterView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class BetsFilter { ALL, LIVE_NOW, CASH_OUT }
}
