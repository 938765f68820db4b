/*
 * Base class for the More screen's horizontal lists. On construction it inflates the shared
 * layout, gives the RecyclerView a horizontal layout manager, lets the subclass map its row types
 * and puts skeleton placeholders over the list and the title. A subclass then fills the rows with
 * showData and hides recyclerViewSkeleton and titleSkeleton itself when its data arrives. The open
 * helpers hide the loader and navigate to the debts, scheduled lessons or purchased services
 * screens.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.github.nitrico.lastadapter.LastAdapter
import com.zalvitix.kmm.data.account_data.account_response.KmmDebt
import com.zalvitix.kmm.data.account_data.account_response.KmmService
import com.zalvitix.kmm.data.trainings.TrainingData
import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.modules.profile.account2.view.PurchasedServicesFragment
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsFragment

/**
 * A titled horizontal list of the More screen. Subclasses map their row types in mapAdapter and
 * hand the rows to showData; list and title stay behind skeletons until the subclass hides them.
 */
abstract class MoreItemsCollectionBlock(context: Context, attrs: AttributeSet? = null) : BaseBlock(context, attrs) {

    /**
     * Looks up the layout's views once; requireViewById throws if an id is missing from the
     * inflated layout.
     */
    class Views(root: View) {
        val listExpand: View = root.requireViewById(R.id.listExpand)
        val titleTextView: TextView = root.requireViewById(R.id.titleTextView)
        val expandArrow: ImageView = root.requireViewById(R.id.expandArrow)
        val recyclerView: RecyclerView = root.requireViewById(R.id.recyclerView)
        val noClubCardsContainer: View = root.requireViewById(R.id.noClubCardsContainer)
        val noCardLayout: View = root.requireViewById(R.id.noCardLayout)
        val buyClubCardButton: TextView = root.requireViewById(R.id.buyClubCardButton)
    }

    val binding = Views(LayoutInflater.from(context).inflate(R.layout.more_items_collection_block, this, true))
    /**
     * The backing list the adapter reads; subclasses index it by adapter position in their bind
     * and click handlers.
     */
    protected val list = mutableListOf<Any>()
    protected val adapter = LastAdapter(list, BR.item)
    protected var recyclerViewSkeleton: SkeletonScreen
    protected val titleSkeleton: SkeletonScreen

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This runs inside the superclass init, before the subclass's own fields are set, so
        // handlers registered here may use subclass fields only when they run later.
        mapAdapter(adapter)
        adapter.into(binding.recyclerView)
        // The skeleton covers the list until hide() is called; it gets the real adapter to put
        // back on hide.
        recyclerViewSkeleton = Skeleton.bind(binding.recyclerView)
            .adapter(adapter)
            .load(R.layout.more_items_collection_skeleton)
            .angle(0)
            .color(R.color.shimmer)
            .show()
        titleSkeleton = Skeleton.bind(binding.titleTextView)
            .load(R.layout.more_title_skeleton)
            .angle(0)
            .color(R.color.shimmer)
            .show()
    }

    abstract fun mapAdapter(adapter: LastAdapter)

    /**
     * Replaces the whole content and redraws every row, so each call shows exactly the items
     * passed.
     */
    fun showData(items: List<Any>) {
        list.clear()
        list.addAll(items)
        adapter.notifyDataSetChanged()
    }

    fun openDebts(debts: List<KmmDebt>) {
        hideLoader()
        showScreen(DebtsFragment())
    }

    fun openMyTrainings(trainings: List<TrainingData>) {
        hideLoader()
        fragmentNavigatorInstance.navigateToScheduledLessons()
    }

    fun openMyServices(services: List<KmmService>) {
        hideLoader()
        // The services are mapped to Service objects before they go to the purchased services
        // screen.
        showScreen(PurchasedServicesFragment.newInstance(MorePersonalCollectionBlockUiMapperImpl().mapServices(services)))
    }
}
