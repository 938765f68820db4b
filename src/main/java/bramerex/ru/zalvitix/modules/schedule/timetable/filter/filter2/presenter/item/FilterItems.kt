package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item

/** A row of options of which one ([selectedIndex]) is chosen (SelectorView). */
abstract class SelectorItem(val titles: List<String>, val selectedIndex: Int)

/**
 * Time and cost share the selector; the separate types let the list tell them apart.
 */
class TimeSelectorItem(titles: List<String>, selectedIndex: Int) : SelectorItem(titles, selectedIndex)

class CostSelectorItem(titles: List<String>, selectedIndex: Int) : SelectorItem(titles, selectedIndex)

/** Section title with a "+" that shows all choices of the section. */
abstract class TitlePlusItem(val title: String)

/**
 * The branch and coach titles get separate types so their "+" taps can be told apart.
 */
class BranchTitlePlusItem(title: String) : TitlePlusItem(title)

class TrainersTitlePlusItem(title: String) : TitlePlusItem(title)

/** A choice of a flow list; [group] is the section it belongs to. */
data class FlowItem(val group: String, val title: String, val selected: Boolean)

/** Choices of one section shown as a flow of tags. */
data class FlowRecyclerItem(val groupsItems: List<FlowItem>)
