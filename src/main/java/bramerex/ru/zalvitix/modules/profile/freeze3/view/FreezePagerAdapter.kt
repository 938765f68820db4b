/*
 * Two-page adapter: position 0 is the manage tab and every other position is the history tab, for
 * both fragment and title. Both fragments are created once with the adapter, and getItem returns
 * those same instances. Only the current page is resumed.
 */
package bramerex.ru.zalvitix.modules.profile.freeze3.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import bramerex.ru.zalvitix.R

/** The manage and history tabs of the freeze screen. */
class FreezePagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val freezeManageFragment = FreezeManageFragment()
    val freezeHistoryFragment = FreezeHistoryFragment()

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) freezeManageFragment else freezeHistoryFragment

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.freeze_tab_manage else R.string.freeze_tab_history)
}
