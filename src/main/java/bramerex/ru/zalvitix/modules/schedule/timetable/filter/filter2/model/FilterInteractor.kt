/*
 * Contracts of the schedule filter. requestFilterData answers through
 * FilterInteractorOutput.tabsReceived with the lesson tabs. The presenter works on getFilterCopy
 * and hands the result to saveFilter.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.model

import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TabData

interface FilterInteractor {
    fun requestFilterData()
    fun getFilterCopy(): Filter
    fun saveFilter(filter: Filter)
}

interface FilterInteractorOutput {
    fun tabsReceived(tabs: List<TabData>)
}
