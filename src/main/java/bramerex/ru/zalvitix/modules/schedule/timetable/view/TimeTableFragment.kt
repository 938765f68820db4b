/*
 * Builds the timetable screen: a toolbar filter icon that opens the filter screen, and a pager of
 * day pages with tabs. The icon picks its active image once, when views are set up, from whether
 * Filter.applied finds a filter with any choice set.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.FilterFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The club timetable: a page per day from today; the toolbar filter icon shows whether a filter is set. */
class TimeTableFragment : BaseFragment<Any>() {

    /**
     * Today and the following six days, each at the current time of day; computed once, when the
     * fragment object is created.
     */
    private val days: List<Date> = (0 until DAYS_COUNT).map { offset ->
        Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time
    }

    override fun getLayoutResource(): Int = R.layout.timetable_fragment

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(getString(R.string.schedule_timetable_title))
        val filterIcon = ImageView(context)
        filterIcon.id = R.id.timetableFilterIcon
        filterIcon.setImageResource(if (Filter.applied() != null) R.drawable.ic_filter_active else R.drawable.ic_filter)
        filterIcon.setOnClickListener { fragmentNavigator.changeFragment(FilterFragment()) }
        addViewToToolbar(filterIcon)

        val pager = view.findViewById<ViewPager>(R.id.timetableViewPager)
        // Tab titles use short Russian day and month names.
        val dayTitle = SimpleDateFormat("EE, d MMM", Locale("ru"))
        // Only the visible day page is resumed, and each page is built from days by its position.
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = days.size
            override fun getItem(position: Int): Fragment = TimeTableDayFragment.newInstance(days[position])
            override fun getPageTitle(position: Int): CharSequence = dayTitle.format(days[position])
        }
        // The tabs take their titles from getPageTitle.
        view.findViewById<TabLayout>(R.id.timetableTabs).setupWithViewPager(pager)
    }

    companion object {
        private const val DAYS_COUNT = 7
    }
}
