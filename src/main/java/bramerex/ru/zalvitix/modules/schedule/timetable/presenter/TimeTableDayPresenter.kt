/*
 * Loads one timetable day through the interactor and hands the view either rows or an error state.
 * The applied filter is taken from the filter property of the view's filter, and only one with a
 * choice set narrows the lessons. A day with no lessons at all is told apart from a day whose
 * lessons were all filtered out.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.presenter

import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BasePresenter
import bramerex.ru.zalvitix.modules.schedule.lesson_description.view.LessonDescriptionFragment2
import bramerex.ru.zalvitix.modules.schedule.timetable.model.TimeTableInteractor
import bramerex.ru.zalvitix.modules.schedule.timetable.view.TimeTableDayView
import bramerex.ru.zalvitix.ui.components.items.EmptyDividerItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import java.util.Date

/** Shows the lessons of one day, narrowed by the applied filter; a tap opens the lesson page. */
class TimeTableDayPresenter(interactor: TimeTableInteractor, private val navigator: FragmentNavigator) :
    BasePresenter<TimeTableDayView, TimeTableInteractor>(interactor) {

    fun requestLessons(date: Date) {
        view?.reload()
        // Without a connection no request is made.
        if (!interactor.isNetworkAvailable()) {
            view?.showNoNetworkError()
            return
        }
        // Results are observed on the main thread because the view is touched there. An
        // IOException is reported as no network; any other error shows an empty list.
        interactor.loadLessons(date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { lessons ->
                    val filter = view?.getFilter()?.filter?.takeIf { it.isSet() }
                    val shown = if (filter == null) lessons else lessons.filter { filter.matches(it) }
                    when {
                        // Checked before the filtered list, so a day with no lessons never shows
                        // the filtered-out message.
                        lessons.isEmpty() -> view?.showLessonsNotFoundError()
                        shown.isEmpty() -> view?.showAllLessonsFilteredError()
                        else -> {
                            // Rows start with an empty divider and put a full divider between
                            // lessons, so three lessons give six items.
                            val items = mutableListOf<Any>(EmptyDividerItem())
                            shown.forEachIndexed { index, lesson ->
                                if (index > 0) items.add(FullDividerItem())
                                // The row type follows the app design setting, choosing which
                                // lesson layout is used.
                                items.add(if (Settings.DESIGN == TypeDesign.SURGUT) SurgutTimeTableLessonItem(lesson) else OldTimeTableLessonItem(lesson))
                            }
                            view?.showLessons(items)
                        }
                    }
                },
                onError = {
                    if (it is IOException) view?.showNoNetworkError() else view?.showLessons(emptyList())
                }
            )
    }

    fun lessonClicked(item: TimeTableLessonItem) {
        navigator.changeFragment(LessonDescriptionFragment2.newInstance(item.data))
    }
}
