package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One limit row (daily, weekly or monthly) of the account limit item. The code only places it
 * in the layout, so it has no members of its own yet.
 */
class LimitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
