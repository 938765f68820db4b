/*
 * Shows the service shortcuts built by MoreServicesCollectionBlockUiMapperImpl as a horizontal
 * list, filled and reported loaded within initialize. Every list item type gets the same row
 * layout through mapService. A tap on the Record item opens the personal appointment flow, and any
 * other item goes through navigate with its type. The expand control opens a pull-up with the full
 * service list, titled like the block.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.services_block

import android.content.Context
import com.github.nitrico.lastadapter.LastAdapter
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MoreServicesCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.databinding.HorizontalListItemBlockBinding
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.service_items.view.ServiceBottomSheet

/** The club's services configured in Settings.SERVICES; each opens its screen. */
class MoreServicesCollectionBlock(context: Context) : MoreItemsCollectionBlock(context) {

    /**
     * One generic helper maps each subtype to the shared row layout; reified T lets map receive
     * the class without passing it.
     */
    private inline fun <reified T : MoreItemsCollectionList> LastAdapter.mapService() =
        map<T, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onClick {
                // The tapped row is read from the shared list, so both branches act on that row,
                // not on T.
                val item = list[it.adapterPosition] as MoreItemsCollectionList
                if (item is MoreItemsCollectionList.Record) fragmentNavigatorInstance.navigateToPersonalAppointment()
                else fragmentNavigatorInstance.navigate(item.type ?: 0)
            }
        }

    override fun mapAdapter(adapter: LastAdapter) {
        // Each subtype the mapper can emit needs a mapping here, or the adapter has no layout to
        // bind that row.
        with(adapter) {
            mapService<MoreItemsCollectionList.MainShop>()
            mapService<MoreItemsCollectionList.Team>()
            mapService<MoreItemsCollectionList.Materials>()
            mapService<MoreItemsCollectionList.Notifications>()
            mapService<MoreItemsCollectionList.Promotions>()
            mapService<MoreItemsCollectionList.News>()
            mapService<MoreItemsCollectionList.Schedule>()
            mapService<MoreItemsCollectionList.Chats>()
            mapService<MoreItemsCollectionList.Record>()
            mapService<MoreItemsCollectionList.Contacts>()
            mapService<MoreItemsCollectionList.Rent>()
        }
    }

    override fun initialize(item: BaseItem) {
        super.initialize(item)
        binding.titleTextView.text = context.getString(R.string.more_services_title)
        binding.listExpand.setOnClickListener {
            // The block's current title text becomes the pull-up's title.
            fragmentNavigatorInstance.showInPullUp(ServiceBottomSheet.newInstance(binding.titleTextView.text.toString()))
        }
        val items = MoreServicesCollectionBlockUiMapperImpl().map()
        showData(items)
        // An empty mapping hides the block.
        setHidden(items.isEmpty())
        recyclerViewSkeleton.hide()
        titleSkeleton.hide()
        setFinishedLoading(true)
    }
}
