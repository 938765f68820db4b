package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.my_family_items.view

import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.modules.profile.my_family.view.MyFamilyFragment

/** The client's family accounts, shown in the pull-up. */
object MyFamilyBottomSheet {
    /**
     * This returns a new fragment each time, never a shared instance.
     */
    fun newInstance(): Fragment = MyFamilyFragment()
}
