/*
 * Supplies a list of limit options to a spinner-style Android widget, showing each option's
 * caption with the icon hidden. The constructor keeps the list and builds an inflater from the
 * context. getView either inflates a fresh row and stores its holder in the view's tag, or reuses
 * the row it is handed and reads the holder back, then binds the option at that position. getItem
 * returns the raw option.
 */
package norbevel.novi.sportsbook.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import novi.bluebrown.library.account.models.limits.Options

class AccountLimitSpinnerAdapter: BaseAdapter {

    private lateinit var context: Context
    private lateinit var mInflater: LayoutInflater
    private lateinit var data: List<Options>


    constructor(context: Context, data: List<Options>): super() {
        this.context = context
        this.data = data
        this.mInflater = LayoutInflater.from(context)
    }


    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // Every position returns 0, so ids give no way to tell options apart.
        return 0
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: AccountLimitSpinnerApaterViewHolder
        // A row is inflated only when the widget offers none to recycle. The holder is put in the
        // tag so the reuse branch can get it back.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.registration_image_text_item, parent, false)
            holder = AccountLimitSpinnerApaterViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // The cast expects every recycled view to have come from the branch above, with this
            // holder type in its tag.
            holder = convertView.tag as AccountLimitSpinnerApaterViewHolder
        }

        holder.bind(data[position])

        return view
    }


    /**
     * The holder extends RecyclerView.ViewHolder only to wrap the row, and bind looks the child
     * views up again on each call.
     */
    class AccountLimitSpinnerApaterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(depositOption: Options){
            view.findViewById<TextView>(R.id.textViewValue).text = depositOption.caption
            // The icon is hidden on every bind, so no row of this spinner shows it.
            view.findViewById<ImageView>(R.id.imageViewIcon).visibility = View.GONE
        }
    }
}
