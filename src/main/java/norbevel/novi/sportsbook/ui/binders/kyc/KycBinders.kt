/*
 * Builds the rows of the KYC form on one generic binder. It inflates a given layout and, on every
 * bind, calls a draw function with the row's view and model. The layout doubles as the view type.
 * Rows are matched only by model class, and content equality decides rebinding.
 */
package norbevel.novi.sportsbook.ui.binders.kyc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.account_menu.kyc.KycButtonModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycCardTextModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycCardsModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycNationalityDropDownModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycStepModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycTooltipModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/** A row of the KYC form drawn by [draw] into the inflated [layout]. */
open class KycRowBinder<M : Any>(modelClass: Class<M>, private val layout: Int, private val draw: (View, M) -> Unit) :
    BaseItemViewBinder<M, BaseItemViewHolder<M>>(modelClass) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : BaseItemViewHolder<M>(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {
            override fun bind(data: M) = draw(itemView, data)
        }

    override fun bindViewHolder(model: M, viewHolder: BaseItemViewHolder<M>) = viewHolder.bind(model)

    /**
     * Matching by class alone means two KycCardTextModel rows in one list count as the same item;
     * only areContentsTheSame tells them apart.
     */
    override fun areItemsTheSame(oldItem: M, newItem: M): Boolean = oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem

    override fun getItemType(): Int = layout
}

/**
 * model.title is a format string resource, and the step number fills its placeholder.
 */
class KycStepBinder : KycRowBinder<KycStepModel>(KycStepModel::class.java, R.layout.holder_kyc_step, { view, model ->
    view.findViewById<TextView>(R.id.kycText).text = view.context.getString(model.title, model.step)
})

class TooltipBinder : KycRowBinder<KycTooltipModel>(KycTooltipModel::class.java, R.layout.holder_kyc_tooltip, { view, model ->
    view.findViewById<TextView>(R.id.kycText).setText(model.text)
})

class KycCardTextBinder : KycRowBinder<KycCardTextModel>(KycCardTextModel::class.java, R.layout.holder_kyc_card_text, { view, model ->
    view.findViewById<TextView>(R.id.kycText).setText(model.text)
})

/** One line a card; a tap verifies that card. */
class KycCardsBinder(cardAction: (String) -> Unit) : KycRowBinder<KycCardsModel>(KycCardsModel::class.java, R.layout.holder_kyc_cards, { view, model ->
    val cards = view.findViewById<LinearLayout>(R.id.kycCards)
    // Old card views are removed first, because a recycled holder would otherwise keep the
    // previous model's cards.
    cards.removeAllViews()
    model.cards.forEach { card ->
        cards.addView(TextView(view.context).apply {
            text = card
            setSafeOnClickListener { cardAction(card) }
        })
    }
})

/** The chosen nationality's id goes to [nationalityChosen]. */
class KycNationalityDropDownBinder(nationalityChosen: (String) -> Unit) :
    KycRowBinder<KycNationalityDropDownModel>(KycNationalityDropDownModel::class.java, R.layout.holder_kyc_nationality, { view, model ->
        val spinner = view.findViewById<Spinner>(R.id.kycNationality)
        // The listener is cleared before the adapter and selection are set. Restoring the model's
        // choice then does not report back as a new selection.
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_item, model.nationalities.map { it.second })
        // When no id matches model.selected, indexOfFirst gives -1 and coerceAtLeast picks entry
        // 0. For ids ["a", "b"] and selected "c", position 0 is shown. false skips the animation.
        spinner.setSelection(model.nationalities.indexOfFirst { it.first == model.selected }.coerceAtLeast(0), false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // position indexes the same list the adapter was built from, so it maps back to that
            // pair's first value.
            override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) =
                nationalityChosen(model.nationalities[position].first)

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    })

class KycButtonBinder(clicked: () -> Unit) : KycRowBinder<KycButtonModel>(KycButtonModel::class.java, R.layout.holder_kyc_button, { view, model ->
    view.findViewById<Button>(R.id.kycButton).apply {
        setText(model.title)
        // A disabled button does not deliver taps, so the listener set below only fires while the
        // model enables the button.
        isEnabled = model.isEnabled
        setSafeOnClickListener { clicked() }
    }
})
