/*
 * A registration input field that checks its text as the user types and when focus leaves,
 * switching the frame background, the error text and a check icon between normal, selected, error
 * and success looks. Construction inflates the binding and reads XML attributes, and bindData then
 * supplies the hint, label, error text and a regex taken from the field model. Every text change
 * and every focus loss runs checkViewState. It first requires a positive integer unless non-Latin
 * input was allowed, then applies the chosen regex, and shows an error on empty text. Gaining
 * focus only shows the selected look.
 */
package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.RegisterLimitViewBinding
import norbevel.novi.sportsbook.utils.extensions.dpToPx
import norbevel.novi.sportsbook.utils.extensions.setSafeOnTouchListener
import novi.bluebrown.library.account.models.RegexValidation
import novi.bluebrown.library.account.models.RegisterFieldModel
import java.util.regex.Pattern

class RegisterLimitView : ConstraintLayout, View.OnFocusChangeListener, TextWatcher {

    var binding: RegisterLimitViewBinding? = null

    private var textHint: String = ""
    private var labelText: String? = ""

    private var regexValidation: List<RegexValidation>? = null

    private var regex: String? = null

    private var isRequired: Boolean = false

    private val verifiedImg = ContextCompat.getDrawable(context, R.drawable.ic_check_verified)

    var textError: String = ""
    /**
     * Accepts digits with no leading zero because matches() needs the whole text to fit: "120"
     * passes, "0" and "012" fail. bindData sets it to null when allowNonLatin is true, and nothing
     * sets it back afterwards.
     */
    private var regexIntChar: String? = "[1-9][0-9]*$"

    /**
     * Only Typeface.BOLD gives bold; any other value, ITALIC included, resets the EditText to
     * normal.
     */
    var textStyle: Int = 0
        set(value) {
            field = value
            if (value == Typeface.BOLD)
                binding?.editext?.setTypeface(binding?.editext?.typeface, Typeface.BOLD)
            else
                binding?.editext?.setTypeface(binding?.editext?.typeface, Typeface.NORMAL)
        }

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(context, attrs)
    }

    private fun setLabelText(value: String?) {
        labelText = value.orEmpty()
        binding?.label?.text = labelText
    }

    private fun setTextHint(value: String?) {
        textHint = value.orEmpty()
        binding?.editext?.hint = textHint
    }

    fun initLayout(context: Context?, attrs: AttributeSet? = null) {
        if (context == null) return

        binding = RegisterLimitViewBinding.inflate(LayoutInflater.from(context), this, true)

        // attrs exist only through the XML constructors, so the one-argument constructor leaves
        // textError, hint and label empty until bindData fills them.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.RegisterTextInputLayout
            )

            // Attributes are read by index within RegisterTextInputLayout: 2 error text, 3 hint, 0
            // label, 7 text style with 0 as the default.
            textError = typedArray.getString(2).orEmpty()
            setTextHint(typedArray.getString(3))
            setLabelText(typedArray.getString(0).orEmpty())
            textStyle = typedArray.getInt(7, 0) //default regular 0

            typedArray.recycle()
        }

        // Listeners are attached after inflation, so a later setText in bindData fires
        // onTextChanged and validates the bound value at once.
        binding?.editext?.onFocusChangeListener = this
        binding?.editext?.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        checkViewState()
    }

    /**
     * A null message leaves the current look as it is.
     */
    fun bindError(errorMessage: String?) {
        errorMessage?.let {
            setError(it)
        }
    }

    fun bindTouchListener(openMap: () -> Unit) {
        binding?.editext?.setSafeOnTouchListener { openMap() }
    }

    fun removeTouchListener() {
        binding?.editext?.setOnTouchListener(null)
    }

    private fun clearCompoundDrawables() {
        binding?.editext?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * With no argument, the message falls back to textError from the attributes or from bindData.
     */
    private fun setError(errorString: String? = null) {
        binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_error)
        binding?.errorTextView?.visibility = View.VISIBLE
        binding?.errorTextView?.text = errorString ?: textError

        clearCompoundDrawables()
    }

    fun setSuccess() {
        // setCompoundDrawables draws the drawable at its own bounds, so the icon is sized here to
        // 12dp square before it is attached.
        verifiedImg?.setBounds(0, 0, dpToPx(12f), dpToPx(12f))

        binding?.editext?.setCompoundDrawables(null, null, verifiedImg, null)
        binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_success)
        binding?.errorTextView?.visibility = View.GONE

    }

    fun seEmptyState() {
        binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_error)
        binding?.errorTextView?.visibility = View.VISIBLE
        binding?.errorTextView?.text = context?.getString(R.string.empty_field)

        clearCompoundDrawables()
    }

    fun setInitState() {
        binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_normal)
        binding?.errorTextView?.visibility = View.GONE
        binding?.errorTextView?.text = ""

        clearCompoundDrawables()
    }

    fun setCurrentSelected() {
        binding?.inputLayout?.setBackgroundResource(R.drawable.shape_registration_selected)
        binding?.errorTextView?.visibility = View.GONE

        clearCompoundDrawables()

    }

    fun bindData(
        registerFieldModel: RegisterFieldModel?,
        value: String?,
        required: Boolean = true,
        allowNonLatin: Boolean = false
    ) {
        setTextHint(registerFieldModel?.hintText)
        setLabelText(registerFieldModel?.caption)
        textError = registerFieldModel?.regexValidationErrorText.orEmpty()
        regexValidation = registerFieldModel?.regexValidation
        // Picks the first rule whose key contains "gr" in any case. With keys ["default",
        // "GR_phone"], the GR_phone value wins, and "default" is used only when no such key
        // exists.
        regex = registerFieldModel?.regexValidation?.find {
            it.key.lowercase().contains("GR".lowercase())
        }?.value

        if (allowNonLatin) regexIntChar = null

        regex ?: run {
            regex = registerFieldModel?.regexValidation?.find { it.key == "default" }?.value
        }
        isRequired = required
        value?.let {
            binding?.editext?.setText(it)
        }
    }

    /**
     * A null regex counts as invalid here. Pattern.compile throws PatternSyntaxException if the
     * model holds a malformed pattern.
     */
    private fun isValid(text: String, regex: String?): Boolean {
        regex ?: return false
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)

        return matcher.matches()
    }

    /**
     * A null regexIntChar disables the integer check, so any non-empty text passes this step.
     */
    private fun isValidInt(text: String): Boolean {
        regexIntChar ?: return true
        val pattern = Pattern.compile(regexIntChar)
        val matcher = pattern.matcher(text)

        return matcher.matches()
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        checkFocus(hasFocus)
    }

    private fun checkFocus(hasFocus: Boolean) {
        if (hasFocus) {
            setCurrentSelected()
        } else {
            checkViewState()
        }
    }

    private fun checkViewState() {
        with(binding?.editext?.text.toString()) {
            if (isNotEmpty()) {
                if (!isValidInt(this)) {
                    setError(context.getString(R.string.only_integers_allowed))
                } else {
                    // When regex is null, isValid returns false but the null check stops the
                    // error, so a field without a regex shows success once the integer check
                    // passes.
                    if (!isValid(this, regex) && regex != null) {
                        setError()
                    } else {
                        setSuccess()
                    }
                }

                return
            }
        }

        // Reached only for empty text, because every non-empty branch above returns early.
        setError(context.getString(R.string.empty_field))

        return
    }
}
