package bramerex.ru.zalvitix.modules.history.trainings_and_visits

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** History of lessons and visits: a plain screen showing its layout. */
class HistoryOfLessonsAndVisitsFragment : BaseFragment<Any>() {
    /**
     * Only the layout is overridden; the presenter and data hooks are left to BaseFragment.
     */
    override fun getLayoutResource() = R.layout.history_of_lessons_and_visits_fragment
}
