/*
 * Shows a fixed list of FlowItem choices as tappable text tags and reports taps through
 * clickListener. Each row is a plain TextView built in code; binding copies the item's title and
 * selected state onto it, and a tap passes on the item's group and title.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.FlowItem

/** The choices of a section as a row of tags; a tap tells [clickListener] the group and title. */
class FlowItemsAdapter(private val items: List<FlowItem>) : RecyclerView.Adapter<FlowItemsAdapter.Holder>() {

    interface ClickListener {
        fun clicked(group: String, title: String)
    }

    var clickListener: ClickListener? = null

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        /**
         * A layout manager the caller has already set is kept; only a list without one gets a
         * horizontal row.
         */
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = parent.resources.getDimensionPixelSize(R.dimen.surgut_padding_medium)
        // Vertical padding is half the horizontal one, e.g. 16 px gives 16 left and right and 8
        // top and bottom.
        return Holder(TextView(parent.context).apply { setPadding(padding, padding / 2, padding, padding / 2) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.text = item.title
        holder.textView.isSelected = item.selected
        holder.textView.setBackgroundResource(if (item.selected) R.drawable.default_icon_button_main else R.drawable.default_icon_button_cancel)
        // The listener is read at tap time, so one set after binding still receives the taps.
        holder.textView.setOnClickListener { clickListener?.clicked(item.group, item.title) }
    }

    override fun getItemCount() = items.size
}
