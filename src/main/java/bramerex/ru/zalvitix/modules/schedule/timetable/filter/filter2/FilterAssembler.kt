/*
 * Builds the schedule filter screen. The interactor gets the timetable database and the shared
 * filter storage, and the presenter gets the interactor and a coach-list loader, with output and
 * view links set both ways.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.model.FilterInteractorImpl
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.FilterPresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.FilterFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.flow_storage.FilterFlowStorage
import bramerex.ru.zalvitix.modules.schedule.timetable.model.db.TimeTableDB

class FilterAssembler {

    fun assemble(fragment: FilterFragment) {
        val timetableDB = TimeTableDB(DB.getInstance())
        val interactor = FilterInteractorImpl(timetableDB, FilterFlowStorage)
        // The lambda reads the selected club when it is called, not at assembly. Each call of
        // showFilter therefore loads the coaches of whatever club is selected at that moment.
        val presenter = FilterPresenter(interactor) { timetableDB.loadTrainers(timetableDB.db.selectedClub.club.id) }
        // Filter data reaches the presenter through tabsReceived, so this must be set before
        // requestData.
        interactor.interactorOutput = presenter
        presenter.setView(fragment)
        fragment.setPresenter(presenter)
    }
}
