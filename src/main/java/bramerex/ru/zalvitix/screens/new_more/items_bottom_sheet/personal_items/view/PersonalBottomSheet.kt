/*
 * Pull-up whose rows are built from a FullAccountData: newInstance stores the title and that data,
 * and items() maps the data to rows through PersonalBottomSheetMapper.
 */
package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.personal_items.view

import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.view.ItemsBottomSheet
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.personal_items.mapper.PersonalBottomSheetMapper

class PersonalBottomSheet : ItemsBottomSheet() {
    private var data: FullAccountData? = null

    /**
     * With no data set, the list is empty rather than null.
     */
    override fun items() = data?.let { PersonalBottomSheetMapper().map(it) }.orEmpty()

    companion object {
        fun newInstance(title: String, data: FullAccountData) = PersonalBottomSheet().apply {
            this.title = title
            this.data = data
        }
    }
}
