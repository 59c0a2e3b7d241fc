package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.RegisterLimitViewBinding
import novi.bluebrown.library.account.models.RegisterFieldModel
import java.util.regex.Pattern

/**
 * A labelled password field that checks its text against the field's regex (as RegisterLimitView
 * does) and reports each change to the listener as (is valid, text).
 */
class RegisterTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher {

    var binding: RegisterLimitViewBinding? = null

    private var textError: String = ""

    private var regex: String? = null

    private var listener: ((Boolean, String) -> Unit)? = null

    /** The error line's height, so a caller can scroll the whole error into view. */
    val lineHeightErrorTextView: Int
        get() = binding?.errorTextView?.lineHeight ?: 0

    init {
        binding = RegisterLimitViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.editext?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RegisterTextInputLayout)
            binding?.label?.text = typedArray.getString(0).orEmpty()
            textError = typedArray.getString(2).orEmpty()
            binding?.editext?.hint = typedArray.getString(3).orEmpty()
            typedArray.recycle()
        }
        binding?.editext?.addTextChangedListener(this)
    }

    fun bindListener(listener: (Boolean, String) -> Unit) {
        this.listener = listener
    }

    fun bindData(structure: RegisterFieldModel?, data: String?, labelString: String) {
        bindStructure(structure, labelString)
        regex = regexOf(structure)
        setTextIfChanged(data)
    }

    /**
     * The old password was set under earlier rules, so it is only required, not matched against
     * the current regex.
     */
    fun bindResetOldPasswordData(structure: RegisterFieldModel?, data: String?, isOldPassword: Boolean) {
        bindStructure(structure, structure?.caption.orEmpty())
        regex = if (isOldPassword) null else regexOf(structure)
        setTextIfChanged(data)
    }

    // The same rule as RegisterLimitView: the "gr" rule first, else "default".
    private fun regexOf(structure: RegisterFieldModel?): String? =
        structure?.regexValidation?.find { it.key.lowercase().contains("gr") }?.value
            ?: structure?.regexValidation?.find { it.key == "default" }?.value

    fun bindError(errorMessage: String?) {
        errorMessage ?: return
        binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_error)
        binding?.errorTextView?.visibility = View.VISIBLE
        binding?.errorTextView?.text = errorMessage
    }

    private fun bindStructure(structure: RegisterFieldModel?, label: String) {
        binding?.label?.text = label
        binding?.editext?.hint = structure?.hintText.orEmpty()
        textError = structure?.regexValidationErrorText.orEmpty()
    }

    // The bound value comes back from the view model after each change, so setting it again
    // would move the cursor and report the change twice.
    private fun setTextIfChanged(data: String?) {
        if (data != null && data != binding?.editext?.text?.toString()) {
            binding?.editext?.setText(data)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        val valid = when {
            text.isEmpty() -> false.also { bindError(context.getString(R.string.empty_field)) }
            regex != null && !Pattern.compile(regex!!).matcher(text).matches() -> false.also { bindError(textError) }
            else -> true.also {
                binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_success)
                binding?.errorTextView?.visibility = View.GONE
            }
        }
        listener?.invoke(valid, text)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
