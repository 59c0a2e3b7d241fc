/*
 * Custom ConstraintLayout that shows a pending limit change or a cancellation, its effective time
 * and a cancel action. bind stores the limit and type, then the date, then the id, and the
 * property setters update the text views as each value arrives. Tapping the cancel text reports
 * the stored id and limit type to the registered listener.
 */
package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.utils.extensions.checkForComma
import norbevel.novi.sportsbook.utils.extensions.removeTrailingZeros
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import novi.bluebrown.library.account.models.limits.LimitTypes

class LimitConfirmationView : ConstraintLayout, View.OnClickListener {
    private var confirmationListener: LimitConfirmationListener? = null
    /**
     * Id returned to the listener on cancel. It stays 0 until bind or setLimitationId sets it.
     */
    private var limitationId = 0

    /**
     * Every constructor inflates the same layout and looks up the four text views. Each
     * constructor must assign them, because those properties have no initializers.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_limit_confirmation, this, true)

        txtCancel = rootView.findViewById(R.id.limit_cancel_txt)
        txtCancel.setOnClickListener(this)
        txtNewLimitValue = rootView.findViewById(R.id.txtNewLimitValue)
        txtNewLimit = rootView.findViewById(R.id.limit_new_limit_txt)
        txtDate = rootView.findViewById(R.id.limit_confirm_date_txt)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_limit_confirmation, this, true)

        txtCancel = rootView.findViewById(R.id.limit_cancel_txt)
        txtCancel.setOnClickListener(this)
        txtNewLimitValue = rootView.findViewById(R.id.txtNewLimitValue)
        txtNewLimit = rootView.findViewById(R.id.limit_new_limit_txt)
        txtDate = rootView.findViewById(R.id.limit_confirm_date_txt)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_limit_confirmation, this, true)

        txtCancel = rootView.findViewById(R.id.limit_cancel_txt)
        txtCancel.setOnClickListener(this)
        txtNewLimitValue = rootView.findViewById(R.id.txtNewLimitValue)
        txtNewLimit = rootView.findViewById(R.id.limit_new_limit_txt)
        txtDate = rootView.findViewById(R.id.limit_confirm_date_txt)
    }

    enum class LimitConfirmationCode {
        CANCEL, ACTIVATE,
    }

    interface LimitConfirmationListener {
        /**
         * The pair holds the id together with the limit type, which is null if nothing was bound.
         */
        fun onLimitActionClick(limitationId: Pair<Int, LimitTypes?>, code: LimitConfirmationCode)
    }

    fun getConfirmationListener(): LimitConfirmationListener? = confirmationListener

    fun setConfirmationListener(confirmationListener: LimitConfirmationListener?) {
        this.confirmationListener = confirmationListener
    }

    fun getLimitationId():Int = limitationId

    fun setLimitationId(value: Int) {
        limitationId = value
    }

    private var txtCancel : TextView
    private var txtNewLimit : TextView
    private var txtNewLimitValue : TextView
    private var txtDate : TextView

    /**
     * Assigning this runs the setter. A non-empty amount fills the new-limit label and shows the
     * formatted value in bold. A null or empty value leaves the views as they are, but it is still
     * stored.
     */
    private var newLimitAnType: Pair<String,LimitTypes>? = null
        set(value) {
            if(!value?.first.isNullOrEmpty()){
                txtNewLimit.text = context.resources.getText(R.string.deposit_limit_daily_new_limit)
                txtNewLimitValue.text = handleNewLimit()(value)
                txtNewLimitValue.setTypeface(null, Typeface.BOLD)
            }
            field = value
        }

    /**
     * The initial current time is written straight to the field without running the setter, so the
     * date view stays unset until bind runs.
     */
    private var activationDate: Date = Calendar.getInstance().time
        set(value) {
            // Both branches format the date as day-month-year with 24-hour time in the default
            // locale and make the cancel text visible. Only the else branch replaces the label
            // with the cancellation wording.
            if(newLimitAnType?.first.isNullOrEmpty().not()){
                val formater = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                val date = formater.format(value.time)
                txtDate.text = context.resources.getString(R.string.deposit_limit_cancelation_at, date)
                txtCancel.visibility = View.VISIBLE
                field = value
            } else {
                txtNewLimit.text = context.resources.getText(R.string.deposit_limit_cancelation)
                val formater = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                val date = formater.format(value.time)
                txtDate.text = context.resources.getString(R.string.deposit_limit_cancelation_at, date)
                txtCancel.visibility = View.VISIBLE
                field = value
            }
        }

    /**
     * Returns a formatter that runs checkForComma and removeTrailingZeros on the amount and adds a
     * leading space. TimeLimits amounts get the time-unit string appended, and every other type
     * gets the euro symbol.
     */
    private fun handleNewLimit(): (Pair<String, LimitTypes>?) -> String {
        return {
            if(it?.second == LimitTypes.TimeLimits) {
                " ${it?.first.checkForComma().removeTrailingZeros()} ${context.resources.getString(R.string.daily_coupon_filter_time)}"
        } else {
            " ${it?.first.checkForComma().removeTrailingZeros()} ${context.resources.getString(R.string.euro_symbol)}"
        }
    }
    }

    fun bind(limitAndType: Pair<String, LimitTypes>, date: Date, id: Int) {
        // The limit must be set before the date, because the date setter picks its wording from
        // it. For example, an empty amount makes the date setter show the cancellation text.
        newLimitAnType = limitAndType
        activationDate = date
        limitationId = id
    }

    override fun onClick(p0: View?) {
        // Only the cancel text is handled here, and it always sends CANCEL with the stored id and
        // limit type.
        when(p0?.id){
            R.id.limit_cancel_txt -> confirmationListener?.onLimitActionClick(Pair(limitationId, (newLimitAnType?.second)), LimitConfirmationCode.CANCEL)
        }
    }
}
