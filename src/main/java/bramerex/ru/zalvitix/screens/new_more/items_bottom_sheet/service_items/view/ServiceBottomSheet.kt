/*
 * Pull-up whose rows come from ServiceBottomSheetMapper, which takes no input; newInstance only
 * sets the title.
 */
package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.service_items.view

import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.view.ItemsBottomSheet
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.service_items.mapper.ServiceBottomSheetMapper

class ServiceBottomSheet : ItemsBottomSheet() {
    /**
     * A new mapper builds the rows on each call.
     */
    override fun items() = ServiceBottomSheetMapper().map()

    companion object {
        fun newInstance(title: String) = ServiceBottomSheet().apply { this.title = title }
    }
}
