/*
 * Wires the timetable day screen by building its data access, the loading rule for the selected
 * club, and a presenter, then linking presenter and fragment both ways. If the fragment has no
 * context yet, nothing is built and the fragment keeps no presenter.
 */
package bramerex.ru.zalvitix.modules.schedule

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.schedule.timetable.model.ScheduleLoadingCondition
import bramerex.ru.zalvitix.modules.schedule.timetable.model.TimeTableInteractor
import bramerex.ru.zalvitix.modules.schedule.timetable.model.db.TimeTableDB
import bramerex.ru.zalvitix.modules.schedule.timetable.presenter.TimeTableDayPresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.view.TimeTableDayFragment

class TimeTableAssembler {

    fun assembleDay(fragment: TimeTableDayFragment) {
        fragment.context?.let {
            val db = DB.getInstance()
            // The club id is read from the selected club once, here. A later club change reaches
            // this screen only when it is assembled again.
            val interactor = TimeTableInteractor(TimeTableDB(db), ScheduleLoadingCondition(it, db.getSelectedClub().club.id))
            val presenter = TimeTableDayPresenter(interactor, fragment.fragmentNavigator)
            presenter.setView(fragment)
            fragment.setPresenter(presenter)
        }
    }
}
