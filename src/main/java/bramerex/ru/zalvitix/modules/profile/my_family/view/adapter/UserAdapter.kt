/*
 * Binds a list of family account rows, given at construction and with no setter here, to carousel
 * cards. Each card is sized by the shared cardWidth rule of 80% of the list width. Layouts are
 * inflated with the given context rather than the parent's.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.modules.profile.deposit.view.cardWidth
import bramerex.ru.zalvitix.modules.profile.my_family.presenter.item.UserItem

/** The family accounts as carousel cards; the selected one is marked. */
class UserAdapter(
    private val users: List<UserItem>,
    private val context: Context
) : RecyclerView.Adapter<UserAdapter.Holder>() {

    private var recyclerView: RecyclerView? = null

    /** Cards are sized against this list's width. */
    fun addRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.my_family_user_item, parent, false)
        // Without addRecyclerView the parent is measured instead; an unmeasured width of 0 keeps
        // the layout's own width.
        cardWidth(recyclerView ?: parent)?.let { view.layoutParams.width = it }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = users[position]
        holder.name.text = user.name
        // GONE rather than INVISIBLE, so an unselected card reserves no space for the mark.
        holder.selected.visibility = if (user.isSelected) View.VISIBLE else View.GONE
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.tvUserName)
        val selected: TextView = view.requireViewById(R.id.tvUserSelected)
    }
}
