/*
 * Builds KYC form rows whose text fields report every edit to a shared validator callback. Each
 * KycFieldBinder subclass lists the fields of its model. The binder passes that list function and
 * the validator to each holder it creates. Each bind sets the fields' hints and stores their
 * rules, and it attaches a watcher only the first time a view id is seen. Each edit is trimmed,
 * checked by the stored rule and reported under the field's name.
 */
package norbevel.novi.sportsbook.ui.binders.kyc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.account_menu.kyc.KycAddressAdditionalInfoModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycAddressModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycCommonModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycPostalCodeCityModel

typealias KycFieldValidator = (isValid: Boolean, field: String, data: String) -> Unit

/** A field row: each edit tells the validator whether the text is valid for its field. */
class KycFieldViewHolder<M>(parent: ViewGroup, layout: Int, private val fields: (M) -> List<KycField>, private val validator: KycFieldValidator) :
    BaseItemViewHolder<M>(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    /** The field written in the view [viewId]: its hint, the name it is reported under and its rule. */
    class KycField(val viewId: Int, val hint: Int, val name: String, val isValid: (String) -> Boolean)

    /**
     * View ids that already carry a watcher. add returns false on a repeat, so rebinding a
     * recycled holder never stacks a second watcher on one EditText.
     */
    private val watched = mutableSetOf<Int>()
    /**
     * Holds the latest rule for each view id; each bind replaces it, and the watcher reads it at
     * edit time.
     */
    private val rules = mutableMapOf<Int, KycField>()

    override fun bind(data: M) {
        fields(data).forEach { field ->
            val edit = itemView.findViewById<EditText>(field.viewId)
            edit.setHint(field.hint)
            rules[field.viewId] = field
            // For example, a holder bound to one model and then to another attaches its watcher on
            // the first bind only. After the second bind, edits report under the second model's
            // name and rule, because the watcher looks the rule up in rules.
            if (watched.add(field.viewId)) edit.doAfterTextChanged { text ->
                val rule = rules.getValue(field.viewId)
                validator(rule.isValid(text.toString().trim()), rule.name, text.toString().trim())
            }
        }
    }
}

abstract class KycFieldBinder<M : Any>(modelClass: Class<M>, private val layout: Int, private val validator: KycFieldValidator) :
    BaseItemViewBinder<M, KycFieldViewHolder<M>>(modelClass) {

    abstract fun fields(model: M): List<KycFieldViewHolder.KycField>

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = KycFieldViewHolder(parent, layout, ::fields, validator)

    override fun bindViewHolder(model: M, viewHolder: KycFieldViewHolder<M>) = viewHolder.bind(model)

    override fun areItemsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem

    /**
     * The layout id doubles as the view type, so each subclass needs its own layout.
     */
    override fun getItemType(): Int = layout
}

class KycCommonBinder(validator: KycFieldValidator) :
    KycFieldBinder<KycCommonModel>(KycCommonModel::class.java, R.layout.holder_kyc_common, validator) {
    override fun fields(model: KycCommonModel) =
        listOf(KycFieldViewHolder.KycField(R.id.kycField, model.hint, model.field) { it.matches(Regex(model.pattern)) })
}

/** Mexican postal codes have five digits. */
class KycPostalCodeCityBinder(validator: KycFieldValidator) :
    KycFieldBinder<KycPostalCodeCityModel>(KycPostalCodeCityModel::class.java, R.layout.holder_kyc_postal_code_city, validator) {
    /**
     * After trimming, " 01234 " is a valid postal code while "1234" is not; the city is valid once
     * it is non-empty.
     */
    override fun fields(model: KycPostalCodeCityModel) = listOf(
        KycFieldViewHolder.KycField(R.id.kycPostalCode, model.postalCodeHint, "postalCode") { it.matches(Regex("\\d{5}")) },
        KycFieldViewHolder.KycField(R.id.kycCity, model.cityHint, "city") { it.isNotBlank() }
    )
}

class KycAddressBinder(validator: KycFieldValidator) :
    KycFieldBinder<KycAddressModel>(KycAddressModel::class.java, R.layout.holder_kyc_address, validator) {
    override fun fields(model: KycAddressModel) =
        listOf(KycFieldViewHolder.KycField(R.id.kycField, model.hint, "address") { it.isNotBlank() })
}

/** Optional: any text is valid. */
class KycAddressAdditionalInfoBinder(validator: KycFieldValidator) :
    KycFieldBinder<KycAddressAdditionalInfoModel>(KycAddressAdditionalInfoModel::class.java, R.layout.holder_kyc_address_additional_info, validator) {
    override fun fields(model: KycAddressAdditionalInfoModel) =
        listOf(KycFieldViewHolder.KycField(R.id.kycField, model.hint, "additionalInfo") { true })
}
