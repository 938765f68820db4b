/*
 * Presenter of the schedule filter screen. requestData asks the interactor for tabs; tabsReceived
 * stores them and builds the item list with time and cost selectors and the branch and coach tags.
 * Taps change the filter and either refresh the button or rebuild the list. Apply hands the filter
 * to saveFilter and goes back; reset clears it.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter

import bramerex.ru.zalvitix.base.BasePresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.model.FilterInteractor
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.model.FilterInteractorOutput
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.BranchTitlePlusItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.CostSelectorItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.FlowItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.FlowRecyclerItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.TimeSelectorItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.TrainersTitlePlusItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.FilterView
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TabData
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.ui.components.items.surgut.TitleItem

/**
 * Filter screen: time, cost, branch and coach choices (branches and coaches from the loaded
 * lessons), edited on a copy of the filter that "apply" saves.
 */
class FilterPresenter(interactor: FilterInteractor, private val trainers: () -> List<String>) :
    BasePresenter<FilterView, FilterInteractor>(interactor), FilterInteractorOutput {

    /**
     * This is a getter, so every read calls interactor.getFilterCopy() again.
     */
    private val filter get() = interactor.getFilterCopy()
    /**
     * Branch tags come from these tabs, so the list is empty until tabsReceived runs.
     */
    private var tabs: List<TabData> = emptyList()
    /**
     * Starts collapsed, showing only the first COLLAPSED_COUNT branches.
     */
    private var branchesExpanded = false

    fun requestData() {
        interactor.requestFilterData()
    }

    override fun tabsReceived(tabs: List<TabData>) {
        this.tabs = tabs
        view?.showTabs(tabs)
        showFilter()
    }

    /**
     * The filter is read once into a local, so one build uses one filter object for every selected
     * check and for the button state.
     */
    private fun showFilter() {
        val filter = filter
        // A branch is marked selected when its tab name is among the filter's branches.
        val branches = tabs.map { FlowItem(GROUP_BRANCH, it.name, it.name in filter.branches) }
        view?.showFilterData(listOf(
            TitleItem(TIME_TITLE), TimeSelectorItem(TIMES, filter.time), EmptySpaceItem(16),
            TitleItem(COST_TITLE), CostSelectorItem(COSTS, filter.cost), EmptySpaceItem(16),
            FullDividerItem(),
            BranchTitlePlusItem(BRANCH_TITLE),
            FlowRecyclerItem(if (branchesExpanded) branches else branches.take(COLLAPSED_COUNT)),
            EmptySpaceItem(16),
            TrainersTitlePlusItem(TRAINERS_TITLE),
            FlowRecyclerItem(trainers().map { FlowItem(GROUP_TRAINER, it, it in filter.trainers) })
        ))
        // The apply and reset button state follows whether the filter has any choice set.
        view?.updateButtonState(filter.isSet())
    }

    /**
     * index is the position in TIMES, so 0 is the first option and 3 the last.
     */
    fun timeClicked(index: Int) {
        filter.time = index
        view?.updateButtonState(filter.isSet())
    }

    /**
     * index is the position in COSTS.
     */
    fun costClicked(index: Int) {
        filter.cost = index
        view?.updateButtonState(filter.isSet())
    }

    /** Chooses or un-chooses the branch or coach [title]. */
    fun branchLessonClicked(group: String, title: String) {
        val chosen = if (group == GROUP_BRANCH) filter.branches else filter.trainers
        // remove returns false when the title was not chosen, so the same tap adds it. Tapping
        // "Yoga" twice adds it and then removes it.
        if (!chosen.remove(title)) chosen.add(title)
        showFilter()
    }

    /** The "+" of the branches shows all of them, a second tap only the first ones. */
    fun branchPlusClicked(@Suppress("UNUSED_PARAMETER") isBranch: Boolean) {
        // Flips between showing all branches and only the first six, then rebuilds the list.
        branchesExpanded = !branchesExpanded
        showFilter()
    }

    fun applyClicked() {
        interactor.saveFilter(filter)
        view?.back()
    }

    /**
     * The list is rebuilt after clearing, so every tag and selector shows its unchosen state.
     */
    fun resetClicked() {
        filter.clear()
        showFilter()
    }

    companion object {
        /**
         * These group names tell branchLessonClicked which list a tapped tag belongs to.
         */
        const val GROUP_BRANCH = "branch"
        const val GROUP_TRAINER = "trainer"
        private const val COLLAPSED_COUNT = 6
        private const val TIME_TITLE = "Время"
        private const val COST_TITLE = "Стоимость"
        private const val BRANCH_TITLE = "Направления"
        private const val TRAINERS_TITLE = "Тренеры"
        /**
         * Selector labels; their positions are the indices stored in filter.time and filter.cost.
         */
        private val TIMES = listOf("Любое", "Утро", "День", "Вечер")
        private val COSTS = listOf("Все", "Бесплатные", "Платные")
    }
}
