package norbevel.novi.sportsbook.ui.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import norbevel.novi.sportsbook.models.casino.models.SortingOptions

/** The rows of the casino sort popup: each option's name, checked when it is the order in use. */
class CasinoSpinnerAdapter(context: Context, items: List<SortingOptions>) :
    ArrayAdapter<SortingOptions>(context, android.R.layout.simple_list_item_checked, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as CheckedTextView).apply {
            val item = getItem(position)
            text = item?.name
            isChecked = item?.selected == true
        }
}
