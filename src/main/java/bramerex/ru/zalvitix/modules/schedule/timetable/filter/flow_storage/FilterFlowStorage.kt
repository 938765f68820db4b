package bramerex.ru.zalvitix.modules.schedule.timetable.filter.flow_storage

import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter

/** The stored timetable filter and the copy being edited on the filter screen. */
object FilterFlowStorage {
    /**
     * Null until a copy is set; setFilterCopy(null) drops the copy.
     */
    private var filterCopy: Filter? = null

    /**
     * Always the app-wide instance, never the copy being edited.
     */
    fun getFilter(): Filter = Filter.getInstance()

    fun getFilterCopy(): Filter? = filterCopy

    fun setFilterCopy(filter: Filter?) {
        filterCopy = filter
    }
}
