/*
 * A compound view that inflates a layout holding a spinner and swaps the spinner's background
 * drawable to show an error, success or neutral look. Callers assign state, and its setter picks
 * one of three private helpers. Each helper sets one drawable. The setter then stores the value.
 */
package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.ViewStateSpinnerBinding

class StateSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: ViewStateSpinnerBinding

    /**
     * This starts as NEUTRAL without calling the setter, so the spinner keeps whatever background
     * the layout gives it until state is first assigned.
     */
    var state: SpinnerState = SpinnerState.NEUTRAL
        set(value) {
            when (value) {
                SpinnerState.ERROR -> setError()
                SpinnerState.SUCCESS -> setSuccess()
                SpinnerState.NEUTRAL -> setNeutral()
            }
            field = value
        }

    init {
        binding = ViewStateSpinnerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setError() {
        binding.spinner.setBackgroundResource(R.drawable.shape_registration_error)
    }

    private fun setSuccess() {
        binding.spinner.setBackgroundResource(R.drawable.shape_registration_success)
    }

    private fun setNeutral() {
        binding.spinner.setBackgroundResource(R.drawable.shape_registration_normal)
    }


}
