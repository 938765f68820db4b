package bramerex.ru.zalvitix.modules.profile.freeze2.view

import android.content.Context
import androidx.core.content.ContextCompat
import bramerex.ru.zalvitix.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.format.TitleFormatter

/** Marks a set of days with one background. */
open class DaysDecorator(private val context: Context, private val background: Int) : DayViewDecorator {
    /**
     * It is a set, so a day added twice is still marked once.
     */
    protected val days = mutableSetOf<CalendarDay>()

    override fun shouldDecorate(day: CalendarDay) = day in days

    override fun decorate(view: DayViewFacade) {
        ContextCompat.getDrawable(context, background)?.let { view.setBackgroundDrawable(it) }
    }
}

/** The first day of the chosen range (only one at a time). */
class FirstDayDecorator(context: Context) : DaysDecorator(context, R.drawable.freeze_range_edge_background) {
    fun addFirst(day: CalendarDay) {
        // Clearing first keeps a single edge day when the range changes.
        days.clear()
        days.add(day)
    }
}

/** The last day of the chosen range (only one at a time). */
class LastDayDecorator(context: Context) : DaysDecorator(context, R.drawable.freeze_range_edge_background) {
    fun addLast(day: CalendarDay) {
        // Clearing first keeps a single edge day when the range changes.
        days.clear()
        days.add(day)
    }
}

/** Every day of the chosen range. */
class RangeDayDecorator(context: Context) : DaysDecorator(context, R.drawable.freeze_range_background) {
    fun addSelectedDays(selected: List<CalendarDay>) {
        // This replaces the whole range, so an empty list removes every mark.
        days.clear()
        days.addAll(selected)
    }
}

/** The day picked by a single tap. */
class PickDayDecorator(context: Context) : DaysDecorator(context, R.drawable.freeze_range_edge_background) {
    fun addPickDay(day: CalendarDay) {
        // Clearing first keeps only the latest tapped day marked.
        days.clear()
        days.add(day)
    }
}

/** Month title from a localized month names array (January first) and the year. */
class MonthArrayTitleFormatter(private val monthNames: Array<CharSequence>) : TitleFormatter {
    /**
     * day.month runs from 1 to 12 here. Subtracting one gives the array index, e.g. month 3 reads
     * monthNames[2], so the array needs twelve entries.
     */
    override fun format(day: CalendarDay): CharSequence = "${monthNames[day.month - 1]} ${day.year}"
}
