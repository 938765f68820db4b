/*
 * Supplies the filter screen with a name-sorted list of tabs for the selected club, sent through
 * the optional output. It also keeps an editable Filter in the flow storage until saveFilter
 * writes it back and drops it.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.model

import bramerex.ru.zalvitix.modules.schedule.timetable.filter.flow_storage.FilterFlowStorage
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter
import bramerex.ru.zalvitix.modules.schedule.timetable.model.db.TimeTableDB
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TabData

class FilterInteractorImpl(private val timetableDB: TimeTableDB,
                           private val flowStorage: FilterFlowStorage) : FilterInteractor {


    /**
     * Receives the loaded tabs; while this is null, loadTabs still queries the database but the
     * result is dropped.
     */
    var interactorOutput: FilterInteractorOutput? = null

    override fun requestFilterData() {
        loadTabs()
    }

    override fun getFilterCopy(): Filter =
        flowStorage.getFilterCopy() ?: createFilterCopy()

    /**
     * Wraps the storage's current filter in a new Filter and stores it, so repeat calls to
     * getFilterCopy return this same object until saveFilter clears it.
     */
    private fun createFilterCopy(): Filter {
        val filter = Filter()
        filter.filter = flowStorage.getFilter()
        flowStorage.setFilterCopy(filter)
        return filter
    }

    override fun saveFilter(filter: Filter) {
        flowStorage.getFilter().filter = filter
        // Clearing the copy makes the next getFilterCopy build a fresh one around the just-saved
        // filter.
        flowStorage.setFilterCopy(null)
    }

    private fun loadTabs() {
        val id = timetableDB.db.selectedClub.club.id
        interactorOutput?.tabsReceived(
            timetableDB.loadTabs(id).map { TabData(it.id, it.name) }.sortedBy { it.name })
    }
}
