/*
 * RecyclerView adapter that draws purchased services, one inflated row per service. setData
 * replaces the whole list and redraws every row. Binding fills the name, the status, a formatted
 * count and, when present, a formatted end date.
 */
package bramerex.ru.zalvitix.modules.profile.account2.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.entity.Service
import bramerex.ru.zalvitix.util.DateSmallFormatter

/** Rows of bought services: name, status, count left and end date. */
class PurchasedServicesAdapter : RecyclerView.Adapter<PurchasedServicesAdapter.Holder>() {

    /**
     * The adapter's own list. setData copies the items into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private val services = mutableListOf<Service>()

    fun setData(data: List<Service>) {
        services.clear()
        services.addAll(data)
        // A full refresh: every row is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun getItemCount() = services.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.purchased_service_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val service = services[position]
        val context = holder.itemView.context
        holder.name.text = service.name
        holder.status.text = service.status
        holder.count.text = context.getString(R.string.purchased_services_count, service.count)
        // A null end date sets an empty text, so a recycled row never keeps another service's
        // date.
        holder.endDate.text = service.endDate?.let { context.getString(R.string.purchased_services_end_date, DateSmallFormatter.format(it)) }.orEmpty()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws while the holder is being created if the layout lacks the id, so
         * a layout mismatch fails at once.
         */
        val name: TextView = view.requireViewById(R.id.tvServiceName)
        val status: TextView = view.requireViewById(R.id.tvServiceStatus)
        val count: TextView = view.requireViewById(R.id.tvServiceCount)
        val endDate: TextView = view.requireViewById(R.id.tvServiceEndDate)
    }
}
