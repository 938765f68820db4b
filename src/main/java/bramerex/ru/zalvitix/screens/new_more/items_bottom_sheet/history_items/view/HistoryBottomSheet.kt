package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.history_items.view

import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.modules.history.trainings_and_visits.HistoryOfLessonsAndVisitsFragment

/** The client's lesson and visit history, shown in the pull-up. */
object HistoryBottomSheet {
    /**
     * Each call builds a new fragment, because one instance cannot be shown in two pull-ups at
     * once.
     */
    fun newInstance(): Fragment = HistoryOfLessonsAndVisitsFragment()
}
