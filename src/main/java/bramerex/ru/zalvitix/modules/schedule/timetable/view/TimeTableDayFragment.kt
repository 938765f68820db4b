/*
 * Shows the lessons of one day in a RecyclerView and styles each lesson row from its data. The day
 * travels in the fragment arguments as a formatted string, and requestData parses it back and asks
 * the presenter for that day's lessons. The list field is the adapter's backing store: showLessons
 * refills it in place, and the bind and click handlers look up items in it by adapter position.
 * Rows of the v2 layout are put into one of three states (cancelled, finished or normal). Rows are
 * recycled, so each state sets the same group of views.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.LastAdapter
import java.util.Calendar
import java.util.Date
import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentTimetableBinding
import bramerex.ru.zalvitix.databinding.ComponentTimetableV2Binding
import bramerex.ru.zalvitix.modules.schedule.TimeTableAssembler
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.OldTimeTableLessonItem
import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.SurgutTimeTableLessonItem
import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.TimeTableDayPresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.TimeTableLessonItem
import bramerex.ru.zalvitix.ui.components.items.EmptyDividerItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.util.DateFormatterJson
import bramerex.ru.zalvitix.util.UIUtils

class TimeTableDayFragment : BaseFragment<TimeTableDayPresenter>(), TimeTableDayView {

    companion object {

        /**
         * Key for the date string; newInstance writes it and getDate reads it back.
         */
        private const val DATE_ARGUMENT = "DATE_ARGUMENT"

        fun newInstance(date: Date): TimeTableDayFragment {
            val dayFragment = TimeTableDayFragment()

            val arguments = Bundle()
            // The date is stored as text so it fits in the Bundle, and getDate parses it with the
            // same formatter.
            val dateString = DateFormatterJson.format(date)
            arguments.putString(DATE_ARGUMENT, dateString)
            dayFragment.arguments = arguments

            return dayFragment
        }
    }

    /**
     * LastAdapter gets this list by reference, so it must be changed in place and followed by a
     * notify call, as showLessons does. It holds dividers and lesson items in display order, and
     * positions given to the handlers index into it.
     */
    val list: MutableList<Any> = mutableListOf()
    /**
     * Maps each item class to its row layout and binds the item through BR.item. Only the two
     * lesson item types get extra bind and click handlers; divider rows are bound by their layout
     * alone.
     */
    private val adapter = LastAdapter(list, BR.item)
        .map<EmptyDividerItem>(R.layout.component_empty_divider)
        .map<FullDividerItem>(R.layout.component_full_divider)
        .map<OldTimeTableLessonItem, ComponentTimetableBinding>(R.layout.component_timetable) {
            onBind {
                onLessonBindOld(it.adapterPosition, it.binding.lessonColorView, it.binding.teacherTextView)
            }
            // Dividers have no click handler, so lessonClicked is reached only from lesson rows.
            onClick {
                lessonClicked(it.adapterPosition)
            }
        }
        .map<SurgutTimeTableLessonItem, ComponentTimetableV2Binding>(R.layout.component_timetable_v2) {
            onBind {
                onLessonBind(it.adapterPosition, it.binding)
            }
            onClick {
                lessonClicked(it.adapterPosition)
            }
        }

    /**
     * Styles a row of the older layout: the color bar and, in one case, the teacher text. The cast
     * relies on this being called only from the bind handler of a mapped lesson item type.
     */
    private fun onLessonBindOld(position: Int, colorView: View, teacherTextView: TextView) {
        //TODO(Все равно приходится приводить к конкретному типу)
        val timeTableLessonData = (list[position] as TimeTableLessonItem).data

        try {
            // The primary color is set first. If parseColor throws on a missing or unparseable
            // lesson color, the row keeps the primary color instead of the color left by a
            // recycled row.
            colorView.setBackgroundColor(Settings.COLOR_PRIMARY)
            colorView.setBackgroundColor(Color.parseColor(timeTableLessonData.color))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        when {
            // The text is set only when the trainer's name is null or blank, and then to the full
            // name or an empty string. Otherwise this method leaves the text alone.
            timeTableLessonData.trainer?.name.isNullOrBlank() -> teacherTextView.text = timeTableLessonData.trainer?.fullName
                ?: ""
        }
    }


    // TODO(использую конкретную версию верстки в адаптере - избавиться от этого)
    private fun onLessonBind(position: Int, root: ComponentTimetableV2Binding) {
        //TODO(Все равно приходится приводить к конкретному типу)
        val timeTableLessonData = (list[position] as TimeTableLessonItem).data

        when {
            // Same teacher-text rule as the older layout.
            timeTableLessonData.trainer?.name.isNullOrBlank() -> root.teacherTextView.text = timeTableLessonData.trainer?.fullName
                ?: ""
        }

        // The replace icon is shown only when the trainer change flag is true and a new trainer id
        // is present; otherwise it is hidden, as a recycled row may still show it.
        if (timeTableLessonData.trainerChange == true && timeTableLessonData.newTrainerId.isNotEmpty()) {
            root.apply {
                personImg.visibility = View.GONE
                replaceImg.visibility = View.VISIBLE
            }
        } else {
            root.replaceImg.visibility = View.GONE
        }

        try {
            // Same fallback order as the older layout: primary first, then the lesson color.
            // Repainting here also undoes the grey that setLessonCancelled gave the color bar of a
            // recycled row.
            UIUtils.setColorDrawable(Settings.COLOR_PRIMARY, root.colorLessonImageView.background)
            UIUtils.setColorDrawable(Color.parseColor(timeTableLessonData.color), root.colorLessonImageView.background)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Cancelled takes precedence over finished, so a past cancelled lesson shows the cancelled
        // label. The replace icon is set above first because setLessonNormalState reads its
        // visibility.
        if (timeTableLessonData.isCancelled) {
            setLessonCancelled(root)
        } else if (isLessonFinished(timeTableLessonData)) {
            setLessonFinished(root)
        } else {
            setLessonNormalState(timeTableLessonData, root)
        }
    }

    /**
     * Returns true only when the current time is past the lesson's end. The end is built from the
     * lesson date plus the hour and minute of endTime. Both times must split on a colon into
     * numeric parts, and any parse failure returns false. Example: date D, start 23:00, end 01:00.
     * The end comes before the start, so one day is added, and the lesson counts as finished only
     * after 01:00 on D+1.
     */
    private fun isLessonFinished(timeTableLessonData: TimeTableLessonData): Boolean {
        try {
            val startTime = timeTableLessonData.startTime.split(":")
            val endTime = timeTableLessonData.endTime.split(":")

            val startHour = startTime[0].toInt()
            val startMinute = startTime[1].toInt()
            val endHour = endTime[0].toInt()
            val endMinute = endTime[1].toInt()

            val lessonStartTime: Calendar = Calendar.getInstance()
            val lessonEndTime: Calendar = Calendar.getInstance()

            lessonStartTime.time = timeTableLessonData.date
            lessonStartTime.set(Calendar.HOUR_OF_DAY, startHour)
            lessonStartTime.set(Calendar.MINUTE, startMinute)

            lessonEndTime.time = timeTableLessonData.date
            lessonEndTime.set(Calendar.HOUR_OF_DAY, endHour)
            lessonEndTime.set(Calendar.MINUTE, endMinute)

            val now = Date()

            // An end earlier than the start means the lesson runs past midnight into the next day.
            if (lessonEndTime.time < lessonStartTime.time) {
                lessonEndTime.add(Calendar.DATE, 1)

                if (now > lessonEndTime.time) {
                    return true
                }
            }
            //если день тренировки настоящий и время в которое закончится тренировка уже прошло
            else if (now > lessonEndTime.time) {
                return true
            }
        } catch (exception: Exception) {
            return false
        }

        return false
    }

    /**
     * Rows are recycled, so this state must reset every color that the finished or cancelled
     * states change. The first block mirrors those states, and the second block then makes the
     * place text and place icon visible, and the person icon unless the replace icon shows.
     */
    private fun setLessonNormalState(timeTableLessonData: TimeTableLessonData, root: ComponentTimetableV2Binding) {
        // Unlike the finished and cancelled states, this state does not set the teacher text, so
        // the row keeps whatever onLessonBind wrote there.
        context?.let { root.teacherTextView.setTextColor(ContextCompat.getColor(it, R.color.textDayBlack500NightWhite500)) }
        root.apply {
            personImg.visibility = View.GONE
            placeTextView.visibility = View.INVISIBLE
            lessonPlaceImageView.visibility = View.INVISIBLE
            startTimeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayBlack500NightWhite500))
            endTimeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            lessonNameTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayBlack500NightWhite500))
            replaceImg.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayBlack500NightWhite500))
            payLessonImageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayBlack500NightWhite500))
            appointmentLessonImageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayBlack500NightWhite500))
        }

        root.apply {
            personImg.visibility = if (replaceImg.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            placeTextView.visibility = View.VISIBLE
            lessonPlaceImageView.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the teacher text with the finished label and greys the texts and icons. It hides
     * the person icon, the place text and the place icon. The color bar keeps the lesson color.
     */
    private fun setLessonFinished(root: ComponentTimetableV2Binding) {
        root.teacherTextView.text = getString(R.string.lesson_finished)
        context?.let { root.teacherTextView.setTextColor(ContextCompat.getColor(it, R.color.textDayGrey500NightGrey400)) }
        root.apply {
            personImg.visibility = View.GONE
            placeTextView.visibility = View.INVISIBLE
            lessonPlaceImageView.visibility = View.INVISIBLE
            startTimeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            endTimeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            lessonNameTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            replaceImg.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            payLessonImageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            appointmentLessonImageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
        }

    }

    /**
     * Like the finished state, but with the cancelled label in red and the color bar also greyed.
     * The next bind of the row repaints the bar through onLessonBind.
     */
    private fun setLessonCancelled(root: ComponentTimetableV2Binding) {
        root.teacherTextView.text = getString(R.string.lesson_cancelled)
        context?.let { root.teacherTextView.setTextColor(ContextCompat.getColor(it, R.color.red)) }
        root.apply {
            personImg.visibility = View.GONE
            placeTextView.visibility = View.INVISIBLE
            lessonPlaceImageView.visibility = View.INVISIBLE
            startTimeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            endTimeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            lessonNameTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            UIUtils.setColorDrawable(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400), colorLessonImageView.background)
            replaceImg.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            payLessonImageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
            appointmentLessonImageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.textDayGrey500NightGrey400))
        }
    }



    /**
     * Items that are not lessons cast to null and are ignored, and cancelled lessons stop here.
     * Any other lesson item is passed to the presenter.
     */
    private fun lessonClicked(position: Int) {
        val item: TimeTableLessonItem? = list[position] as? TimeTableLessonItem

        //Проверка на то, закончился ли урок
        item?.let {
            isLessonFinished((it.data))
        }

        //В случае если урок отменён
        if (item?.data?.isCancelled == true) {
            return
        }

        item?.let {
            presenter.lessonClicked(it)
        }

    }


    /**
     * requireView is used, so this runs after the view exists. It attaches the adapter to the
     * lessonsRecyclerView of whichever layout getLayoutResource chose.
     */
    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        adapter.into(requireView().findViewById(R.id.lessonsRecyclerView))
    }

    override fun initPresenter() {
        // Hands presenter setup for this fragment to TimeTableAssembler.assembleDay.
        TimeTableAssembler().assembleDay(this)
    }

    override fun requestData() {
        // Requests the lessons for the date this fragment was created with.
        presenter.requestLessons(getDate())
    }

    private fun getDate(): Date {
        // A missing argument becomes an empty string. If parsing yields null, the current date and
        // time are used instead.
        val dateString = arguments?.getString(DATE_ARGUMENT) ?: ""
        return DateFormatterJson.parse(dateString) ?: Date()
    }

    /**
     * Every day fragment takes its filter from Filter.getInstance rather than keeping its own.
     */
    override fun getFilter(): Filter {
        return Filter.getInstance()
    }

    /**
     * Replaces the list contents and redraws every row. An empty result adds an error label over
     * the list, and a non-empty one removes any label. In the SURGUT design the list is made
     * visible and the error container hidden, so an error screen added earlier is cleared once
     * lessons arrive.
     */
    override fun showLessons(lessons: List<Any>) {
        list.clear()
        list.addAll(lessons)
        adapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            addErrorLabel(getString(R.string.schedule_timetable_error_loading))
        } else {
            removeErrorLabel()
        }
        //TODO(Лейблы с ошибками выводятся поверх списка занятий. Реализовать вывод фрагментом)
        if (Settings.DESIGN == TypeDesign.SURGUT) {
            requireView().findViewById<RecyclerView>(R.id.lessonsRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.containerForErrorFragment).visibility = View.GONE
        }
    }

    /**
     * The three error methods pass the lesson list as the view to hide and the same frame as the
     * container. They differ only in their text and image.
     */
    override fun showNoNetworkError() {
        addErrorScreen(text = getString(R.string.shedule_timetable_no_internet_connection),
                       image = R.drawable.not_wifi,
                       hideView = requireView().findViewById<RecyclerView>(R.id.lessonsRecyclerView),
                       container = requireView().findViewById<FrameLayout>(R.id.containerForErrorFragment))
    }

    override fun showAllLessonsFilteredError() {
        addErrorScreen(text = getString(R.string.schedule_timetable_nothing_found),
                       image = R.drawable.sad_smile,
                       hideView = requireView().findViewById<RecyclerView>(R.id.lessonsRecyclerView),
                       container = requireView().findViewById<FrameLayout>(R.id.containerForErrorFragment))
    }

    override fun showLessonsNotFoundError() {
        addErrorScreen(text = getString(R.string.schedule_timetable_schedule_not_compiled),
                       image = R.drawable.calendar_circle,
                       hideView = requireView().findViewById<RecyclerView>(R.id.lessonsRecyclerView),
                       container = requireView().findViewById<FrameLayout>(R.id.containerForErrorFragment))
    }

    /**
     * The SURGUT design uses the v2 fragment layout. This matches the v2 row layout that the
     * adapter binds Surgut lesson items with.
     */
    override fun getLayoutResource(): Int =
        if (Settings.DESIGN == TypeDesign.SURGUT) R.layout.timetable_date_fragment_v2 else R.layout.timetable_date_fragment
}
